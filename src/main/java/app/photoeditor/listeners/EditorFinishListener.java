/*
 * Dialog button listener that finishes the editor activity whichever button it is attached to,
 * since the which argument is ignored.
 */
package app.photoeditor.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public final class EditorFinishListener implements DialogInterface.OnClickListener {
    public final PhotoEditor editor;

    @Override public final void onClick(DialogInterface dialog, int which) {
        Activity activity = editor;
        activity.finish();
    }

    public EditorFinishListener(PhotoEditor editor) {
        this.editor = editor;
    }
}
