/*
 * Removes the previous camera capture, then offers a chooser that lists every camera app and every
 * image picker as explicit intents. Each camera intent is told to write into one fixed file in the
 * external cache. The result returns to the activity under a fixed request code.
 */
package app.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {
    /**
     * Null when external storage is unavailable; callers then skip the output file.
     */
    public static Uri getImagePickedUri(Activity activity) {
        File cacheDir = activity.getExternalCacheDir();
        return cacheDir != null ? Uri.fromFile(new File(cacheDir.getPath(), "ImagePicked.jpeg")) : null;
    }

    public static void launchImagePicker(Activity activity) {
        Uri imageUri = getImagePickedUri(activity);
        // With no external cache there is no previous capture to delete.
        if (imageUri != null) {
            // For a file Uri the resolver usually returns no cursor, and the plain path is used
            // instead.
            Cursor cursor = activity.getContentResolver().query(imageUri, null, null, null, null);
            String realPath;
            if (cursor == null) {
                realPath = imageUri.getPath();
            } else {
                cursor.moveToFirst();
                // A cursor is used only through its first row and its media file path column.
                realPath = cursor.getString(cursor.getColumnIndex("_data"));
                cursor.close();
            }
            File imageFile = new File(realPath);
            if (imageFile.exists()) {
                imageFile.delete();
            }
        }

        ArrayList<Intent> intentList = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();

        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // One explicit intent per camera activity, so each shows as its own chooser entry.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(captureIntent, 0)) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            intent.setPackage(resolveInfo.activityInfo.packageName);
            if (imageUri != null) {
                intent.putExtra("output", imageUri);
            }
            intentList.add(intent);
        }

        Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
        pickIntent.setType("image/*");
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(pickIntent, 0)) {
            Intent intent = new Intent(pickIntent);
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            intent.setPackage(resolveInfo.activityInfo.packageName);
            intentList.add(intent);
        }

        // Defaults to the last intent collected. With no camera or picker apps the list is empty
        // and get(-1) throws IndexOutOfBoundsException.
        Intent chosenIntent = intentList.get(intentList.size() - 1);
        for (Intent intent : intentList) {
            // The system document picker, when present, becomes the chooser's primary target.
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                chosenIntent = intent;
                break;
            }
        }

        // Removed so the primary target does not appear a second time among the initial intents.
        intentList.remove(chosenIntent);
        Intent chooser = Intent.createChooser(chosenIntent, "Obter imagem");
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", intentList.toArray(new Parcelable[intentList.size()]));
        // onActivityResult must match this request code to read the picked or captured image.
        activity.startActivityForResult(chooser, 9162);
    }
}
