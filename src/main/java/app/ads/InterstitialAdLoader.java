/*
 * Holds the ad state one activity shares across the ad listeners. An interstitial request starts
 * with IronSource behind a "Loading Ad..." HUD. On IronSource failure,
 * IronSourceInterstitialListener calls loadFacebookInterstitial with the same callback. Each path
 * dismisses the HUD and reports to that callback when the ad closes or the fallback fails. The
 * banner fields are filled in and read by the banner listeners.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import app.core.Logger2;
import app.core.StringResources;
import maa.emoji_background_photo_editor.R;

public class InterstitialAdLoader {
    public final Activity activity;
    public InterstitialAd interstitialAd;
    public IronSourceBannerLayout bannerLayout;
    public TextView loadingText;
    public FrameLayout bannerContainer;
    /**
     * Written by the banner listeners; true only after the Facebook fallback banner has errored.
     */
    public boolean bannerFailed = false;
    /**
     * The current Facebook fallback banner, replaced and destroyed on each IronSource banner
     * failure.
     */
    public AdView bannerView;

    public InterstitialAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reports how an interstitial attempt ended, so the caller can go on.
     */
    public interface InterstitialCallback {
        void onAdFailed();
        void onAdClosed();
    }

    /**
     * The listener is registered before loading, so the ready or failed event reaches it.
     */
    public void loadIronSourceInterstitial(InterstitialCallback callback) {
        ProgressHudHelper.showHud(activity, "Loading Ad...", null);
        IronSource.setInterstitialListener(new IronSourceInterstitialListener(this, callback));
        IronSource.loadInterstitial();
    }

    // Fallback used when the IronSource interstitial cannot be loaded or shown
    public void loadFacebookInterstitial(InterstitialCallback callback) {
        // Replaced on each call; the listener below reads this field to show the loaded ad.
        interstitialAd = new InterstitialAd(activity, StringResources.getString(R.string.FACEBOOK_INTERSTITIAL));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            public void onError(Ad ad, AdError adError) {
                Logger2.log("JORDAN", "Facebook waterfall interstitial failed, nothing to show");
                if (ProgressHudHelper.isHudShowing()) {
                    ProgressHudHelper.dismissHud();
                }
                // Nothing else is tried after Facebook fails, so the caller continues without an
                // ad.
                callback.onAdFailed();
            }

            public void onAdLoaded(Ad ad) {
                if (ProgressHudHelper.isHudShowing()) {
                    ProgressHudHelper.dismissHud();
                }
                // The ad is shown as soon as it loads, right after the HUD closes.
                interstitialAd.show();
            }

            public void onAdClicked(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                if (ProgressHudHelper.isHudShowing()) {
                    ProgressHudHelper.dismissHud();
                }
                callback.onAdClosed();
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

}
