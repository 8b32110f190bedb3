/*
 * Builds ad requests through TTAdNative. Each loader first asks GdtAdFactory whether ads may show,
 * then creates a TTAdNative from the manager held by TtAdInitializer, fills an AdSlot and passes
 * the caller's listener to the load call. The two isXEnabled methods read a remote switch through
 * UMRemoteConfig and use a separate key for two listed device manufacturers. TtAdInitializer.init
 * must have run first, or getAdManager throws.
 */
package com.symezo.cet4listening.a;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.symezo.cet4listening.a.c.TtAdInitializer;
import com.symezo.cet4listening.util.AppInfo;
import com.symezo.cet4listening.util.StringUtils;
import com.umeng.cconfig.UMRemoteConfig;

public class AdLoader {

    /**
     * Returns the parsed ad_show value, or the ad_show_ov value when the manufacturer string
     * contains either listed name. String.contains is case-sensitive, so the match depends on the
     * casing AppInfo returns.
     */
    public static int isSplashAdEnabled(Context context) {
        String isAdShow = UMRemoteConfig.getInstance().getConfigValue("ad_show");
        String manufacturer = AppInfo.getManufacturer(context);
        if (manufacturer.contains("oppo") || manufacturer.contains("vivo")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("ad_show_ov");
        }
        return StringUtils.parseIntSafe(isAdShow);
    }

    /**
     * Returns the TTAdNative that made the request, or null when shouldShowAd refuses, so callers
     * must check for null. The ad itself arrives later through the listener.
     */
    public static TTAdNative loadSplashAd(Context context, TTAdNative.SplashAdListener listener) {
        if (GdtAdFactory.shouldShowAd(context)) {
            // 拿到所得AdManager
            TTAdNative adNative = TtAdInitializer.getAdManager().createAdNative(context);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_TT_SPLASH_CODE_ID")
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920).build();

            //加载开屏广告
            adNative.loadSplashAd(adSlot, listener, 3500);

            return adNative;
        } else {
            return null;
        }
    }

    public static void loadBannerAd(Context context, TTAdNative.NativeExpressAdListener listener){
        if (GdtAdFactory.shouldShowAd(context)) {
            TTAdNative adNative = TtAdInitializer.getAdManager().createAdNative(context);

            int screenWidth = AppInfo.getScreenWidth(context);

            int expressWidth = AppInfo.pxToDp(context, screenWidth);
            // Express sizes are in dp. If pxToDp turns the screen width into 360, the height is
            // 360 / 5.5 = 65.45, truncated to 65.
            int expressHeight = (int) (expressWidth / 5.5);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_TT_BANNER_CODE_ID")
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .build();

            adNative.loadBannerExpressAd(adSlot, listener);
        }
    }

    public static int isDialogAdEnabled(Context context) {
        String isAdShow = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show");
        String manufacturer = AppInfo.getManufacturer(context);
        if (manufacturer.contains("oppo") || manufacturer.contains("vivo")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show_ov");
        }
        return StringUtils.parseIntSafe(isAdShow);
    }

    public static void loadNativeExpressAd(Context context, TTAdNative.NativeExpressAdListener listener) {
        // Gated by shouldShowDialogAd rather than shouldShowAd, the same gate GdtAdFactory uses
        // for interstitial and native express ads.
        if (!GdtAdFactory.shouldShowDialogAd(context)) {
            return;
        }
        TTAdNative adNative = TtAdInitializer.getAdManager().createAdNative(context);

        int screenWidth = AppInfo.getScreenWidth(context);
        int expressHeight = 0;

        // Width is 85% of the screen width in dp, so 360 becomes 306. The height passed is 0.
        int expressWidth = (int) (AppInfo.pxToDp(context, screenWidth) * 0.85);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_NATIVE_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();

        adNative.loadNativeExpressAd(adSlot, listener);
    }
}
