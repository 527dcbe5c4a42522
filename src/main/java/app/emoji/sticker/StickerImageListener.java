/*
 * Glide listener attached in EmojiStickerSheet's onBindViewHolder; it hides the bound row's
 * progress bar once the bitmap is ready. Both callbacks return false, so Glide still puts the
 * result into the ImageView itself. A failed load leaves the spinner showing.
 */
package app.emoji.sticker;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class StickerImageListener implements RequestListener<Bitmap> {

    public final EmojiStickerSheet.StickerAdapter.StickerViewHolder holder;

    public StickerImageListener(EmojiStickerSheet.StickerAdapter.StickerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
