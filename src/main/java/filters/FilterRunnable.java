package filters;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import effects.ImageEffect;

/**
 * Makes the filter thumbnails from a bitmap off the UI thread, then hands them to the
 * fragment on the UI thread. Does nothing without a fragment.
 */
public class FilterRunnable implements Runnable {
    public final FilterFragment fragment;
    public final Bitmap bitmap;

    public FilterRunnable(FilterFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (fragment == null) return;
        // scaled so the longer side is 160 px
        float scale = 160f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        Bitmap[] thumbnails = new Bitmap[ImageEffect.EFFECTS.length];
        for (int i = 0; i < thumbnails.length; i++) {
            thumbnails[i] = ImageEffect.EFFECTS[i].apply(small.copy(Bitmap.Config.ARGB_8888, true));
        }
        new Handler(Looper.getMainLooper()).post(() -> fragment.setThumbnails(thumbnails));
    }
}
