/*
 * Click listener that calls editor.showDiscardDialog() and does nothing else; it keeps only the
 * editor reference given to its constructor.
 */
package app.photoeditor.listeners;

import android.view.View;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public final class SaveClickListener implements View.OnClickListener {
    public final PhotoEditor editor;

    @Override public final void onClick(View view) {
        editor.showDiscardDialog();
    }

    public SaveClickListener(PhotoEditor editor) {
        this.editor = editor;
    }
}
