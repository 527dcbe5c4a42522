/*
 * Applies the Facebook fallback banner's outcome to the loader's shared slot: it shows the
 * container on load, and on error hides both the container and the loading text.
 */
package app.ads;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FacebookBannerListener implements AdListener {
    public final InterstitialAdLoader loader;

    public FacebookBannerListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Set only here, so it records that both networks failed for this slot.
        loader.bannerFailed = true;
        loader.loadingText.setVisibility(View.GONE);
        loader.bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loader.bannerFailed = false;
        loader.loadingText.setVisibility(View.GONE);
        loader.bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
