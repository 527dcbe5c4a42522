package maa.emoji_background_photo_editor.PhotoEditor;

import android.os.Environment;

import java.io.File;

import app.ads.InterstitialAdLoader.InterstitialCallback;
import maa.emoji_background_photo_editor.R;

/**
 * After the interstitial (shown or failed) the picture is saved as a PNG in
 * Pictures/<app name>/.
 */
public class EditorAdCallback implements InterstitialCallback {
    public final PhotoEditor editor;

    public EditorAdCallback(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onAdFailed() {
        save();
    }

    @Override
    public void onAdClosed() {
        save();
    }

    // files[0] is the PNG to write, files[1] the folder it goes in
    public void save() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        editor.new SaveImageTask().execute(file, folder);
    }
}
