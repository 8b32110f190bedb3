// Stand-in for the Pangle (bytedance) ad SDK's ad manager (not served; ad services are not rebuilt):
// createAdNative returns a loader whose every load answers "no ad" through listener.onError,
// posted to the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    private static final int NO_AD_CODE = 20001;
    private static final String NO_AD_MESSAGE = "no ad: ad SDK not included in this build";

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeoutMillis) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                    }
                });
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                postNoAd(listener);
            }

            @Override
            public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                postNoAd(listener);
            }

            private void postNoAd(final NativeExpressAdListener listener) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                    }
                });
            }
        };
    }
}
