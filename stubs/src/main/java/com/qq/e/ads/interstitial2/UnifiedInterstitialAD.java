// Stand-in for the GDT ad SDK's interstitial ad (not served; ad services are not rebuilt): every
// load answers "no ad" through the listener, posted to the main looper; show has nothing to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    /** No ad is ever loaded, so the pattern type is always 0 (unknown; 2 would be video). */
    public int getAdPatternType() {
        return 0;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UnifiedInterstitialADListener l = listener;
                if (l != null) l.onNoAD(new AdError(5004, "no interstitial ad: ad SDK not included in this build"));
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
