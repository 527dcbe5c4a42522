// Stand-in for the sticker library's BitmapStickerIcon (com.xiaopo.flying:sticker, not served by any registry).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** An icon drawn centred on a corner of the current sticker. */
public class BitmapStickerIcon {
    /** Corner: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
    public final int position;
    public StickerIconEvent iconEvent;
    private final Drawable drawable;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    /** Half the drawable's larger side; touches this close to the centre hit the icon. */
    public float radius() {
        return Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    public void draw(Canvas canvas, float x, float y) {
        int r = (int) radius();
        drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
        drawable.draw(canvas);
    }
}
