/*
 * Glide listener bound to one EmojiStickerDialog row holder; it hides that row's progress bar once
 * a bitmap is ready. Both callbacks return false, so Glide still delivers the bitmap or the
 * failure to the target as usual. On failure the progress bar stays visible.
 */
package app.emoji.sticker;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ProgressHideListener implements RequestListener<Bitmap> {

    public final EmojiStickerDialog.StickerAdapter.StickerViewHolder holder;

    public ProgressHideListener(EmojiStickerDialog.StickerAdapter.StickerViewHolder holder) {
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
