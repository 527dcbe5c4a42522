// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not rebuilt): no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdListener listener;
    public boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    // Reports a no-fill error on the main thread, unless destroyed first.
    public void loadAd(LoadAdConfig<AdListener> config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.noFill());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
