/*
 * Wraps a bitmap in a drawable using the application's resources and adds it to a StickerView as a
 * new sticker.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import app.core.AppContextHolder;

public class StickerBitmapHelper {
    public static void addBitmapSticker(StickerView stickerView, Bitmap bitmap) {
        // The application context's resources set the drawable's density scaling, so no activity
        // is needed.
        BitmapDrawable drawable = new BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap);
        stickerView.addSticker(new DrawableSticker(drawable));
    }
}
