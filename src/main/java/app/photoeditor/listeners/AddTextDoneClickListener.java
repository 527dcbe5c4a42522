/*
 * Handles the dialog's done button: with non-empty text it loads an interstitial whose callback
 * adds the text, otherwise it shows a toast; the dialog closes in both cases.
 */
package app.photoeditor.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public final class AddTextDoneClickListener implements View.OnClickListener {
    public final PhotoEditor editor;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        // Empty text shows a toast and adds nothing. The dialog is
        // dismissed either way.
        if (!editor.textInput.getText().toString().isEmpty()) {
            // The text is added only from AddTextAdCallback, after the ad fails or closes, not
            // here.
            editor.adManager.loadIronSourceInterstitial(new AddTextAdCallback(editor));
        } else {
            Toast.makeText(editor, "Please add text first", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    public AddTextDoneClickListener(PhotoEditor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }
}
