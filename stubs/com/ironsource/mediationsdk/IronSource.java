// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk, not rebuilt): no ad is ever served.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    public static InterstitialListener interstitialListener;
    public static boolean paused;

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    // Reports a load failure to the layout's listener on the main thread.
    public static void loadBanner(IronSourceBannerLayout layout, String placement) {
        post(() -> {
            if (layout.listener != null) {
                layout.listener.onBannerAdLoadFailed(noAds());
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout layout) {
        layout.destroyed = true;
        layout.listener = null;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    // Reports a load failure to whichever listener is set when the report runs.
    public static void loadInterstitial() {
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdLoadFailed(noAds());
            }
        });
    }

    // Nothing is ever loaded, so showing always fails.
    public static void showInterstitial(String placement) {
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No interstitial loaded"));
            }
        });
    }

    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
    }

    private static IronSourceError noAds() {
        return new IronSourceError(606, "No ads: this build has no ad network");
    }

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
