/*
 * After the interstitial fails or closes, sets the draw view back to the editor's mode, loads the
 * held bitmap into the editor with true, and increments the editor's adClosedCount; both outcomes
 * run the same three steps.
 */
package app.photoeditor.listeners;

import android.graphics.Bitmap;

import app.ads.InterstitialAdLoader.InterstitialCallback;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

public class SaveBitmapAdCallback implements InterstitialCallback {
    public final PhotoEditor editor;
    public final Bitmap bitmap;

    public SaveBitmapAdCallback(PhotoEditor editor, Bitmap bitmap) {
        this.editor = editor;
        this.bitmap = bitmap;
    }

    @Override
    public void onAdFailed() {
        editor.drawView.setMode(editor.mode);
        editor.loadBitmap(bitmap, true);
        editor.adClosedCount += 1;
    }

    @Override
    public void onAdClosed() {
        editor.drawView.setMode(editor.mode);
        editor.loadBitmap(bitmap, true);
        editor.adClosedCount += 1;
    }
}
