// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk, not rebuilt): no ad is ever served.
package com.ironsource.mediationsdk.adunit.data;

import org.json.JSONObject;

public class EventData {
    public final int eventId;
    public final long timestamp;
    public final JSONObject additionalData;

    public EventData(int eventId, long timestamp, JSONObject additionalData) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.additionalData = additionalData;
    }
}
