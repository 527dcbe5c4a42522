// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk, not rebuilt): no ad is ever served.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
