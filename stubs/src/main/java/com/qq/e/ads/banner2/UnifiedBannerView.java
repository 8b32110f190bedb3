// Stand-in for the GDT ad SDK's banner view (not served; ad services are not rebuilt): an empty
// FrameLayout whose every load answers "no ad" through the listener, posted to the main looper.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onNoAD(new AdError(5004, "no banner ad: ad SDK not included in this build"));
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
