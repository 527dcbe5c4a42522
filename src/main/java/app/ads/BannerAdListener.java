/*
 * Drives the banner slot shared through an InterstitialAdLoader: each IronSource banner event
 * toggles the loader's loading text and banner container. When the IronSource banner fails, a
 * Facebook banner is built in the same container and FacebookBannerListener takes over the
 * visibility decisions. All state, including the container, the current Facebook view and the
 * failure flag, lives on the loader. Several listeners therefore write to it in turn.
 */
package app.ads;

import android.view.View;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import app.core.StringResources;
import maa.emoji_background_photo_editor.R;

public class BannerAdListener implements BannerListener {
    public final InterstitialAdLoader loader;

    public BannerAdListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onBannerAdLoaded() {
        loader.bannerFailed = false;
        loader.loadingText.setVisibility(View.GONE);
        // A loaded banner replaces the loading text in the same area.
        loader.bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        loader.bannerFailed = false;

        loader.activity.runOnUiThread(new BannerUiRunnable(this, 1));

        // The loading text stays up until FacebookBannerListener reports the fallback's outcome.
        loader.loadingText.setVisibility(View.VISIBLE);

        // Fall back to a Facebook banner in the same container; one from an earlier failure is
        // taken out and destroyed first.
        if (loader.bannerView != null) {
            loader.bannerContainer.removeView(loader.bannerView);
            loader.bannerView.destroy();
        }
        // A new view is built on every failure, so bannerView always holds the latest fallback,
        // 50dp high.
        loader.bannerView = new AdView(loader.activity, StringResources.getString(R.string.BANNER_FACEBOOK), AdSize.BANNER_HEIGHT_50);
        loader.bannerContainer.addView(loader.bannerView);

        // From here the Facebook banner's outcome alone decides what the slot shows.
        AdListener adListener = new FacebookBannerListener(loader);

        loader.bannerView.loadAd(loader.bannerView
                .buildLoadAdConfig()
                .withAdListener(adListener)
                .build());
    }

    @Override
    public void onBannerAdClicked() {}

    @Override
    public void onBannerAdScreenPresented() {}

    @Override
    public void onBannerAdScreenDismissed() {}

    @Override
    public void onBannerAdLeftApplication() {}
}
