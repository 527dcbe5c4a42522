// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk, not rebuilt): no ad is ever served.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public final int code;
    public final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
