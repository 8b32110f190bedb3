/*
 * Creates banner, splash, interstitial and native express ads, returning null whenever the
 * relevant gate refuses. There are two gates: shouldShowAd covers banner and splash, and
 * shouldShowDialogAd covers interstitial and native express; AdLoader calls both as well. Each
 * gate opens when the app's version code is below the remote ad_version, or once a fixed release
 * time has passed. Otherwise it falls back to a remote switch keyed by device manufacturer.
 * Position IDs come from UMRemoteConfig keys, with a built-in ID used when the remote value is
 * empty.
 */
package com.symezo.cet4listening.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.util.AppInfo;
import com.symezo.cet4listening.util.DateUtils;
import com.symezo.cet4listening.util.PrefUtils;
import com.symezo.cet4listening.util.StringUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.umeng.cconfig.UMRemoteConfig;

/**
 * 广告工厂，创建各种类型的广告
 */

public class GdtAdFactory {

    /**
     * Returns null when shouldShowAd refuses, so callers must check before adding the view.
     */
    public static UnifiedBannerView createBannerView(Activity activity, UnifiedBannerADListener listener) {
        if (!shouldShowAd(activity)) {
            return null;
        }
        return new UnifiedBannerView(activity, getBannerId(), listener);
    }

    public static SplashAD createSplashAd(Activity activity, ViewGroup container, View skipContainer,
                                          SplashADListener listener) {
        if (!shouldShowAd(activity)) {
            return null;
        }

        SplashAD splash = new SplashAD(activity, skipContainer, getSplashId(), listener, 0);
        splash.setDeveloperLogo(R.mipmap.splash_logo);
        // fetchFullScreenAndShowIn both requests the ad and displays it inside container, so the
        // returned SplashAD is already in progress when the caller gets it.
        splash.fetchFullScreenAndShowIn(container);
        return splash;
    }

    public static ViewGroup.LayoutParams buildBannerLayoutParams(Activity activity) {
        Point outPoint = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outPoint);
        // Produces a full-width banner at a 6.4:1 ratio. A 1080 px wide display gives 1080 / 6.4 =
        // 168.75, rounded to 169 px high.
        return new ViewGroup.LayoutParams(outPoint.x, Math.round(((float) outPoint.x) / 6.4f));
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so an unfetched config value also falls
     * back to the built-in ID.
     */
    public static String getAppId() {
        String appId = UMRemoteConfig.getInstance().getConfigValue("app_id");
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_GDT_APP_ID";
        }
        return appId;
    }

    public static UnifiedInterstitialAD createInterstitialAd(Activity activity, UnifiedInterstitialADListener listener) {
        if (!shouldShowDialogAd(activity)) return null;
        String posId = getInsertId();
        UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, posId, listener);
        //设置音量为0
        iad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(0)
                .build());

        iad.setVideoPlayPolicy(1);
        return iad;
    }

    public static NativeExpressAD createNativeExpressAd(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        if (!shouldShowDialogAd(context)) return null;
        return new NativeExpressAD(context, adSize, getPicId(), listener);
    }

    /**
     * Runs three checks in order, and any one is enough. They are: app version code below the
     * remote ad_version, current time at or after the fixed release time, or a
     * manufacturer-specific switch above 0. For example, ad_version 12 with app version 10 returns
     * true without reading the switch.
     */
    public static boolean shouldShowAd(Context context) {
        int adVersionCode = StringUtils.parseIntSafe(UMRemoteConfig.getInstance().getConfigValue("ad_version"));
        int appVersionCode = AppInfo.getVersionCode(context);
        Log.i("appdev", "adVersionCode:" + adVersionCode + ";appVersionCode:" + appVersionCode);
        if (appVersionCode < adVersionCode) {
            return true;
        }

        long currTime = System.currentTimeMillis();
        long releaseTime = DateUtils.parseToMillis("2021-09-30 18:00:00", "yyyy-MM-dd HH:mm:ss");
        // Once the device clock passes this point the gate is open on every device, so the switch
        // below only matters before it.
        if (currTime >= releaseTime) {
            return true;
        }

        String isAdShow = UMRemoteConfig.getInstance().getConfigValue("ad_show");
        String manufacturer = AppInfo.getManufacturer(context);
        // Devices from the two listed manufacturers read the _ov key instead, so the remote config
        // can switch them separately.
        if (manufacturer.contains("oppo") || manufacturer.contains("vivo")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("ad_show_ov");
        }
        int isAdShowValue = StringUtils.parseIntSafe(isAdShow);
        Log.i("appdev", "isAdShow:" + isAdShowValue);
        // Only a positive parsed value enables ads.
        return isAdShowValue > 0;
    }

    /**
     * Uses the same three checks as shouldShowAd, with two differences. The time check also needs
     * more than two days (172,800,000 ms) since first_start_date, and the switch keys are
     * dialog_ad_show and dialog_ad_show_ov.
     */
    public static boolean shouldShowDialogAd(Context context) {
        int adVersionCode = StringUtils.parseIntSafe(UMRemoteConfig.getInstance().getConfigValue("ad_version"));
        int appVersionCode = AppInfo.getVersionCode(context);
        Log.i("appdev", "adVersionCode:" + adVersionCode + ";appVersionCode:" + appVersionCode);
        if (appVersionCode < adVersionCode) {
            return true;
        }

        long currTime = System.currentTimeMillis();
        long releaseTime = DateUtils.parseToMillis("2021-09-30 18:00:00", "yyyy-MM-dd HH:mm:ss");
        // A missing first_start_date reads as -1, which makes the difference currTime + 1 and
        // passes the two-day test. Without a stored first start, only the release time matters.
        long firstStartTime = PrefUtils.getLong(context, "first_start_date", -1L);
        if (currTime >= releaseTime && (currTime - firstStartTime) > 2 * 24 * 60 * 60 * 1000) {
            return true;
        }

        String isAdShow = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show");
        String manufacturer = AppInfo.getManufacturer(context);
        if (manufacturer.contains("oppo") || manufacturer.contains("vivo")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show_ov");
        }
        int isAdShowValue = StringUtils.parseIntSafe(isAdShow);
        Log.i("appdev", "isDialogAdShow:" + isAdShowValue);
        return isAdShowValue > 0;
    }

    /**
     * getPicId, getInsertId, getBannerId and getSplashId share one pattern: return the remote
     * key's value when it is non-empty, otherwise a fixed ID.
     */
    private static String getPicId() {
        String picId = UMRemoteConfig.getInstance().getConfigValue("pic_id");
        if (TextUtils.isEmpty(picId)) {
            picId = "YOUR_GDT_NATIVE_ID";
        }
        return picId;
    }

    private static String getInsertId() {
        String insertId = UMRemoteConfig.getInstance().getConfigValue("insert_id");
        if (TextUtils.isEmpty(insertId)) {
            insertId = "YOUR_GDT_INTERSTITIAL_ID";
        }
        return insertId;
    }

    private static String getBannerId() {
        String bannerId = UMRemoteConfig.getInstance().getConfigValue("banner_id");
        if (TextUtils.isEmpty(bannerId)) {
            bannerId = "YOUR_GDT_BANNER_ID";
        }
        return bannerId;
    }

    private static String getSplashId() {
        String splashId = UMRemoteConfig.getInstance().getConfigValue("splash_id");
        if (TextUtils.isEmpty(splashId)) {
            splashId = "YOUR_GDT_SPLASH_ID";
        }
        return splashId;
    }

}
