/*
 * Adds the text typed in the editor's input, with the editor's stored color and font, once the
 * interstitial ad has either failed or been closed, so the text is added whatever the ad outcome.
 */
package app.photoeditor.listeners;

import app.ads.InterstitialAdLoader.InterstitialCallback;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public class AddTextAdCallback implements InterstitialCallback {
    public final PhotoEditor editor;

    public AddTextAdCallback(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onAdFailed() {
        editor.addText(
                editor.textInput.getText().toString(),
                editor.textColor,
                editor.textFont,
                false
        );
    }

    @Override
    public void onAdClosed() {
        editor.addText(
                editor.textInput.getText().toString(),
                editor.textColor,
                editor.textFont,
                false
        );

    }
}
