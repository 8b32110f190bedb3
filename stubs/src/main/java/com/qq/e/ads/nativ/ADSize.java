// Stand-in for the GDT ad SDK's ad size value (the SDK is not served; ad services are not
// rebuilt): built from a width and height, with the two special sizes the app uses; no ad is
// laid out, so nothing reads them.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
