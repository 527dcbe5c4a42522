// Stand-in for the sticker library's icon event interface (com.xiaopo.flying:sticker, not served by any registry).
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What a touch on a sticker icon does: a down, then moves, then an up. */
public interface StickerIconEvent {
    default void onActionDown(StickerView view, MotionEvent event) {
    }

    default void onActionMove(StickerView view, MotionEvent event) {
    }

    default void onActionUp(StickerView view, MotionEvent event) {
    }
}
