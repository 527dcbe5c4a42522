package androidx.appcompat.widget;

import app.ads.BannerAdListener;
import app.ads.InterstitialAdLoader;

/**
 * Banner work posted to the UI thread. Action 1 takes the failed IronSource banner out of the
 * banner container, so the Facebook banner that replaces it has the space.
 */
public class f1_2 implements Runnable {
    public final BannerAdListener listener;
    public final int action;

    public f1_2(BannerAdListener listener, int action) {
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            InterstitialAdLoader loader = listener.loader;
            loader.bannerContainer.removeView(loader.bannerLayout);
        }
    }
}
