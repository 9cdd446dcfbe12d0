// Stand-in for the GDT (com.qq.e) ad SDK: requested size of a template (express) ad. Not the vendor's code.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
