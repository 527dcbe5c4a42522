/*
 * Click listener that loads an interstitial through the editor's ad manager and passes an
 * EditorAdCallback for the editor, so the follow-up action runs in that callback once the ad
 * finishes.
 */
package app.photoeditor.listeners;

import android.view.View;

import maa.emoji_background_photo_editor.PhotoEditor.EditorAdCallback;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public final class ShowAdClickListener implements View.OnClickListener {
    public final PhotoEditor editor;

    @Override public final void onClick(View view) {
        editor.adManager.loadIronSourceInterstitial(new EditorAdCallback(editor));
    }

    public ShowAdClickListener(PhotoEditor editor) {
        this.editor = editor;
    }
}
