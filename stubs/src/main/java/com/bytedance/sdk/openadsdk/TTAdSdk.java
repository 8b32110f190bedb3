// Stand-in for the Pangle (bytedance) ad SDK's entry point (not served; ad services are not rebuilt):
// init only stores the config; getAdManager returns the stand-in manager, whose loads answer "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
