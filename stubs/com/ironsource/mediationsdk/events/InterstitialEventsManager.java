// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk, not rebuilt): no ad is ever served.
package com.ironsource.mediationsdk.events;

public class InterstitialEventsManager extends BaseEventsManager {
    private static final InterstitialEventsManager INSTANCE = new InterstitialEventsManager();

    public static InterstitialEventsManager getInstance() {
        return INSTANCE;
    }
}
