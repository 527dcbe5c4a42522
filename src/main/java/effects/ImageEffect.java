/*
 * Defines a fixed set of colour effects, each chosen by an integer kind. apply reads every ARGB
 * pixel into an array, rewrites red, green and blue according to the kind, and writes the array
 * back while keeping alpha. Kind 0 returns the bitmap without reading any pixels.
 */
package effects;

import android.graphics.Bitmap;

/**
 * A plain per-pixel colour effect with a display name. apply works in place on a mutable
 * bitmap and returns it.
 */
public class ImageEffect {
    /**
     * Array order is the order the filter list shows, and the kind numbers 0 to 4 match the switch
     * cases in apply.
     */
    public static final ImageEffect[] EFFECTS = {
            new ImageEffect("Normal", 0),
            new ImageEffect("Gray", 1),
            new ImageEffect("Sepia", 2),
            new ImageEffect("Invert", 3),
            new ImageEffect("Bright", 4),
    };

    public final String name;
    private final int kind;

    public ImageEffect(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    public Bitmap apply(Bitmap bitmap) {
        if (kind == 0) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int a = c >>> 24, r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            switch (kind) {
                case 1:
                    // Weighted grey with the 0.299/0.587/0.114 luma weights; they add up to 1000,
                    // so the result stays within 0 to 255.
                    r = g = b = (r * 299 + g * 587 + b * 114) / 1000;
                    break;
                case 2:
                    // The sepia weights add up to more than 1000, so white gives sr = 255 * 1351 /
                    // 1000 = 344, which the final min clamps to 255.
                    int sr = (r * 393 + g * 769 + b * 189) / 1000;
                    int sg = (r * 349 + g * 686 + b * 168) / 1000;
                    int sb = (r * 272 + g * 534 + b * 131) / 1000;
                    r = sr;
                    g = sg;
                    b = sb;
                    break;
                case 3:
                    r = 255 - r;
                    g = 255 - g;
                    b = 255 - b;
                    break;
                case 4:
                    r += 40;
                    g += 40;
                    b += 40;
                    break;
            }
            // Only an upper clamp is needed, since every branch keeps channels non-negative; a was
            // taken with >>>, so shifting it back restores the top byte unchanged.
            px[i] = (a << 24) | (Math.min(r, 255) << 16) | (Math.min(g, 255) << 8) | Math.min(b, 255);
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
