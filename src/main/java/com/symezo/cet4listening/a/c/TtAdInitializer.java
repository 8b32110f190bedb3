/*
 * Wraps TTAdSdk start-up so it runs once per process, and guards access to the ad manager. init
 * builds a TTAdConfig and calls TTAdSdk.init the first time; getAdManager throws until that has
 * happened.
 */
package com.symezo.cet4listening.a.c;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.symezo.cet4listening.R;

public class TtAdInitializer {

    /**
     * Set only after TTAdSdk.init returns, so an init that throws leaves it false and a later call
     * tries again.
     */
    private static boolean initialized = false;

    private static TTAdConfig buildConfig(Context context){
        return new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(context.getString(R.string.app_name))
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集
                .supportMultiProcess(true) //是否支持多进程，true支持
                .build();
    }

    /**
     * Throws a RuntimeException rather than returning null when init has not run. Every AdLoader
     * load method reaches this if it is called too early.
     */
    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    private static void initSdk(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context));
            initialized = true;
        }
    }

    public static void init(Context context) {
        //初始化sdk
        initSdk(context);
    }
}
