package maa.emoji_background_photo_editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

/**
 * Starts the app from its launcher with the picture named by -Dpicture, playing the phone's part
 * (a picker app to choose, the chooser's result), and writes a PNG of the editor screen.
 * Run: mvn test -Dtest=StartApp -Dpicture=/path/to/photo.jpg
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        PhotoEditor editor = openEditor(new File(System.getProperty("picture")));
        File png = new File("target/editor-screen.png").getAbsoluteFile();
        View screen = editor.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Editor screen: " + png);
    }

    /** Launches the app, answers its picture chooser with the file and returns the editor it opens. */
    public static PhotoEditor openEditor(File picture) {
        installPicker();
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent open = shadow.getNextStartedActivity();
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class, open).setup().get();
        // Glide delivers the picture on the main looper once the views have their size
        for (int i = 0; i < 100 && editor.bitmap == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** A picker app on the phone, so the chooser has something to offer. */
    public static void installPicker() {
        ComponentName picker = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        packageManager.addIntentFilterForActivity(picker, filter);
    }
}
