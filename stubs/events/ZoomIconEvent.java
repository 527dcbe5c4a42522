// Stand-in for the sticker library's zoom icon event (com.xiaopo.flying:sticker, not served by any registry).
package events;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

import stickers.StickerIconEvent;

/** Scales the current sticker about its centre by how far the touch is from the centre, relative to the down. */
public class ZoomIconEvent implements StickerIconEvent {
    private final Matrix downMatrix = new Matrix();
    private float downDistance;

    @Override public void onActionDown(StickerView view, MotionEvent event) {
        downMatrix.set(view.y.matrix);
        downDistance = distance(view.y.center(), event);
    }

    @Override public void onActionMove(StickerView view, MotionEvent event) {
        float[] center = view.y.center();
        float scale = distance(center, event) / downDistance;
        view.y.matrix.set(downMatrix);
        view.y.matrix.postScale(scale, scale, center[0], center[1]);
    }

    private static float distance(float[] center, MotionEvent event) {
        return (float) Math.hypot(event.getX() - center[0], event.getY() - center[1]);
    }
}
