/*
 * Handles IronSource interstitial events for one request. A ready ad is shown at once after the
 * HUD is closed. A failure to load or show hands the same callback to the Facebook fallback.
 * Closing the ad ends the request through the callback.
 */
package app.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import app.core.Logger2;
import app.core.StringResources;
import maa.emoji_background_photo_editor.R;

public class IronSourceInterstitialListener implements InterstitialListener {
    public final InterstitialAdLoader interstitialLoader;
    public final InterstitialAdLoader.InterstitialCallback callback;

    public IronSourceInterstitialListener(InterstitialAdLoader loader, InterstitialAdLoader.InterstitialCallback cb) {
        this.interstitialLoader = loader;
        this.callback = cb;
    }

    @Override
    public void onInterstitialAdReady() {
        if (ProgressHudHelper.isHudShowing()) {
            ProgressHudHelper.dismissHud();
        }
        // The placement name is read from a string resource.
        IronSource.showInterstitial(StringResources.getString(R.string.IRONSOURCE_INTERSTITIAL));
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Logger2.log("JORDAN", "IronSource interstitial failed, load Facebook waterfall");
        // Passing the original callback on lets the caller hear the final result from whichever
        // network serves the ad.
        interstitialLoader.loadFacebookInterstitial(callback);
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Logger2.log("JORDAN", "IronSource interstitial failed, load Facebook waterfall");
        interstitialLoader.loadFacebookInterstitial(callback);
    }

    @Override
    public void onInterstitialAdClicked() {
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdClosed() {
        // The HUD may still be up if the ad was shown without onInterstitialAdReady dismissing it.
        if (ProgressHudHelper.isHudShowing()) {
            ProgressHudHelper.dismissHud();
        }
        this.callback.onAdClosed();
    }

}
