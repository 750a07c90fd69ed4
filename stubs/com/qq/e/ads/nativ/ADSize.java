// Stand-in for the ylh ad SDK (not the real SDK): a requested ad size in px; a height of -2 (auto)
// or any size not above 0 leaves it to the ad.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
