// Stand-in for the GDT ad SDK's ad size value (the SDK is not served; ad services are not
// rebuilt): a width/height pair with the two special sizes the app uses.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
