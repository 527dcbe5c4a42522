// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not rebuilt): no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;
    public boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    // Reports a no-fill error on the main thread, unless destroyed first.
    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.noFill());
            }
        });
    }

    // Nothing is ever loaded, so nothing is shown.
    public boolean show() {
        return false;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
