// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk, not rebuilt): no ad is ever served.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    // Size in dp
    public final int width;
    public final int height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
