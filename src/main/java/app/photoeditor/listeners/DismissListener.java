package app.photoeditor.listeners;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public final class DismissListener implements DialogInterface.OnClickListener {
    /**
     * Shared instance; the listener holds no fields, so one serves every dialog.
     */
    public static final DismissListener INSTANCE = new DismissListener();

    /**
     * Closes the dialog for any button.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {
        Bitmap originalBitmap = PhotoEditor.originalBitmap;
        dialog.dismiss();
    }
}
