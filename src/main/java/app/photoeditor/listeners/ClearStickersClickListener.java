package app.photoeditor.listeners;

import android.view.View;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public final class ClearStickersClickListener implements View.OnClickListener {
    public final PhotoEditor editor;

    @Override public final void onClick(View view) {
        // All views in mainLayout are removed first, regardless of the sticker count.
        editor.mainLayout.removeAllViews();
        if (editor.stickerView.getStickerCount() != 0) {
            // Drop every sticker and release the currently selected one
            StickerView stickerView = editor.stickerView;
            stickerView.stickers.clear();
            Sticker currentSticker = stickerView.handlingSticker;
            // handlingSticker can be null when no sticker is current, so release() runs only on a non-null one.
            if (currentSticker != null) {
                currentSticker.release();
                stickerView.handlingSticker = null;
            }
            stickerView.invalidate();
        }
        // The menu returns and undo/redo buttons refresh even when there were
        // no stickers.
        editor.menuItems.setVisibility(View.VISIBLE);
        editor.updateRedoButton();
        editor.updateUndoButton();
    }

    public ClearStickersClickListener(PhotoEditor editor) {
        this.editor = editor;
    }
}
