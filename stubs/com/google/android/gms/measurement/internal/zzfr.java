// Stand-in for the Google measurement service (com.google.android.gms.measurement, not on the
// class path): only the chain zzay().zzj().zza(message), which writes the message to the Android log.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfr {
    public final Logs logs = new Logs();

    public Logs zzay() {
        return logs;
    }

    public static class Logs {
        public final Channel channel = new Channel();

        public Channel zzj() {
            return channel;
        }
    }

    public static class Channel {
        public void zza(String message) {
            Log.i("Measurement", message);
        }
    }
}
