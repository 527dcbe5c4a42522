// Stand-in for the sticker library's zoom icon event (com.xiaopo.flying:sticker, not served by any registry).
package com.xiaopo.flying.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;

/** Scales the current sticker about its centre by how far the touch is from the centre, relative to the down. */
public class ZoomIconEvent implements StickerIconEvent {
    private final Matrix downMatrix = new Matrix();
    private float downDistance;

    @Override public void onActionDown(StickerView view, MotionEvent event) {
        downMatrix.set(view.handlingSticker.matrix);
        downDistance = distance(view.handlingSticker.center(), event);
    }

    @Override public void onActionMove(StickerView view, MotionEvent event) {
        float[] center = view.handlingSticker.center();
        float scale = distance(center, event) / downDistance;
        view.handlingSticker.matrix.set(downMatrix);
        view.handlingSticker.matrix.postScale(scale, scale, center[0], center[1]);
    }

    private static float distance(float[] center, MotionEvent event) {
        return (float) Math.hypot(event.getX() - center[0], event.getY() - center[1]);
    }
}
