// Stand-in for the GDT ad SDK's splash ad (not served; ad services are not rebuilt): every fetch
// answers "no ad" through the listener, posted to the main looper; nothing is shown.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void setDeveloperLogo(int logoResId) {
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onNoAD(new AdError(5004, "no splash ad: ad SDK not included in this build"));
            }
        });
    }
}
