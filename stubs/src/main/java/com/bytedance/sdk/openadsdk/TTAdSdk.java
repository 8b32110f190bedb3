// Stand-in for the Pangle (bytedance) ad SDK's entry point (not served; ad services are not rebuilt):
// init does nothing; getAdManager returns the stand-in manager, whose loads answer "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
