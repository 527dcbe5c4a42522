// Stand-in for the sticker library's file helpers (com.xiaopo.flying:sticker, not served by any registry).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StickerUtils {
    /** Writes the bitmap to the file as PNG. */
    public static void saveImageToGallery(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            throw new IllegalArgumentException("file and bitmap are required");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IllegalStateException("could not write " + file);
            }
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Tells the media scanner about the saved PNG so the gallery shows it. */
    public static void notifySystemGallery(Context context, File file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("no such file: " + file);
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/png"}, null);
    }
}
