/*
 * Checks that the two Glide request listeners used by the sticker dialog and the sticker sheet
 * hide a view holder's progress bar only when a bitmap arrives, and leave it visible when a load
 * fails. Each test attaches its fragment through attach and builds an inner StickerAdapter bound
 * to that fragment. It then creates fresh view holders so that the failure case and the success
 * case each start from their own spinner. Both callbacks must return false, which in Glide lets
 * the request go on to handle the result itself.
 */
package app.emoji.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageListenersTest {

    /** Attaches the sheet to a started activity (in a container, so no dialog or image load starts) and returns its parent view. */
    private static FrameLayout attach(Fragment sheet) {
        // setup() takes the activity through create, start and resume, so the fragment manager can
        // commit at once, and commitNow applies the add synchronously so the fragment is attached
        // before its adapter is built.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sheet).commitNow();
        // The FrameLayout only serves as the parent argument for onCreateViewHolder and is never
        // added to the activity.
        return new FrameLayout(activity);
    }

    @Test
    public void progressHideListenerHidesTheSpinnerOnlyWhenTheBitmapIsReady() {
        EmojiStickerDialog dialog = new EmojiStickerDialog();
        FrameLayout parent = attach(dialog);
        // StickerAdapter is an inner class, so it needs the attached dialog as its enclosing
        // instance.
        EmojiStickerDialog.StickerAdapter adapter = dialog.new StickerAdapter();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        EmojiStickerDialog.StickerAdapter.StickerViewHolder failing = adapter.onCreateViewHolder(parent, 0);
        ProgressHideListener failed = new ProgressHideListener(failing);
        // The first URL stands in as the model, and the target is null because the listener only
        // touches the holder.
        assertFalse(failed.onLoadFailed(new GlideException("offline"), adapter.imageUrls[0], null, true));
        assertEquals(View.VISIBLE, failing.progressBar.getVisibility());

        EmojiStickerDialog.StickerAdapter.StickerViewHolder loading = adapter.onCreateViewHolder(parent, 0);
        // Checking the starting state here proves that the GONE check below comes from
        // onResourceReady.
        assertEquals(View.VISIBLE, loading.progressBar.getVisibility());
        assertFalse(new ProgressHideListener(loading).onResourceReady(bitmap, adapter.imageUrls[0], null, DataSource.REMOTE, true));
        assertEquals(View.GONE, loading.progressBar.getVisibility());
    }

    @Test
    public void stickerImageListenerHidesTheSpinnerOnlyWhenTheBitmapIsReady() {
        EmojiStickerSheet sheet = new EmojiStickerSheet();
        FrameLayout parent = attach(sheet);
        EmojiStickerSheet.StickerAdapter adapter = sheet.new StickerAdapter();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        EmojiStickerSheet.StickerAdapter.StickerViewHolder failing = adapter.onCreateViewHolder(parent, 0);
        assertFalse(new StickerImageListener(failing).onLoadFailed(new GlideException("offline"), adapter.imageUrls[0], null, true));
        assertEquals(View.VISIBLE, failing.progressBar.getVisibility());

        EmojiStickerSheet.StickerAdapter.StickerViewHolder loading = adapter.onCreateViewHolder(parent, 0);
        assertEquals(View.VISIBLE, loading.progressBar.getVisibility());
        assertFalse(new StickerImageListener(loading).onResourceReady(bitmap, adapter.imageUrls[0], null, DataSource.REMOTE, true));
        assertEquals(View.GONE, loading.progressBar.getVisibility());
    }
}
