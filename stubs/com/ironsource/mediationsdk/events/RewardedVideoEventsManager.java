// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk, not rebuilt): no ad is ever served.
package com.ironsource.mediationsdk.events;

public class RewardedVideoEventsManager extends BaseEventsManager {
    private static final RewardedVideoEventsManager INSTANCE = new RewardedVideoEventsManager();

    public static RewardedVideoEventsManager getInstance() {
        return INSTANCE;
    }
}
