// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk, not rebuilt): no ad is ever served.
package com.ironsource.mediationsdk.events;

import android.util.Log;

import com.ironsource.mediationsdk.adunit.data.EventData;

// Writes each event to the Android log; nothing is kept or sent.
public class BaseEventsManager {
    public void log(EventData event) {
        Log.i("IronSourceEvents", "event " + event.eventId + " at " + event.timestamp + ": " + event.additionalData);
    }
}
