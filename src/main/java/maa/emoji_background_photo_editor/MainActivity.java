package maa.emoji_background_photo_editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.ads.ImagePicker;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

/**
 * The launcher: opens the picture chooser and hands the picked picture to the editor.
 */
public class MainActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImagePicker.launchImagePicker(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            // A camera app writes to the fixed file and returns no data.
            Uri uri = intent != null && intent.getData() != null ? intent.getData() : ImagePicker.getImagePickedUri(this);
            startActivity(new Intent(this, PhotoEditor.class).putExtra("uri", uri.toString()));
        }
        finish();
    }
}
