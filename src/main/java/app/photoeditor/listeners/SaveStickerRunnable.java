/*
 * Renders the editor's sticker view to a bitmap, writes it to the first given file with
 * StickerUtils, and then tells the system gallery about that file. It reaches the sticker view
 * through the editor field of the SaveImageTask it was built with.
 */
package app.photoeditor.listeners;

import com.xiaopo.flying.sticker.StickerUtils;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.util.Objects;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public final class SaveStickerRunnable implements Runnable {
    public final PhotoEditor.SaveImageTask stickerSaver;
    public final File[] files;

    @Override
    public final void run() {
        StickerView stickerView = stickerSaver.editor.stickerView;
        // Only files[0] is used; an empty array throws ArrayIndexOutOfBoundsException before
        // anything is saved.
        File file = files[0];
        Objects.requireNonNull(stickerView);
        // notifySystemGallery runs only if saveImageToGallery did not throw. The two caught exception types are swallowed;
        // others propagate.
        try {
            StickerUtils.saveImageToGallery(file, stickerView.createBitmap());
            StickerUtils.notifySystemGallery(stickerView.getContext(), file);
        } catch (IllegalArgumentException | IllegalStateException ignored) {
        }
    }

    public SaveStickerRunnable(PhotoEditor.SaveImageTask stickerSaver, File[] files) {
        this.stickerSaver = stickerSaver;
        this.files = files;
    }
}
