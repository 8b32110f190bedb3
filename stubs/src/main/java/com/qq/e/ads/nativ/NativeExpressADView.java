// Stand-in for the GDT ad SDK's native express ad view (the SDK is not served; ad services are not
// rebuilt): an empty FrameLayout. The stand-in never loads an ad, so none is ever created by it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
        // No ad content to render.
    }

    public void destroy() {
        removeAllViews();
    }
}
