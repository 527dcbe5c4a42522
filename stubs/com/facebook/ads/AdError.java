// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not rebuilt): no ad is ever served.
package com.facebook.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // What every load reports: this stand-in has no network to get an ad from.
    public static AdError noFill() {
        return new AdError(1001, "No fill: this build has no ad network");
    }
}
