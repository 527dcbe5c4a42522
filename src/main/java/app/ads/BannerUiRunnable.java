package app.ads;

/**
 * Banner work posted to the UI thread. Action 1 takes the failed IronSource banner out of the
 * banner container, so the Facebook banner that replaces it has the space.
 */
public class BannerUiRunnable implements Runnable {
    public final BannerAdListener listener;
    public final int action;

    public BannerUiRunnable(BannerAdListener listener, int action) {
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
