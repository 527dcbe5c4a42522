// Stand-in for the sticker library's flip icon event (com.xiaopo.flying:sticker, not served by any registry).
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Mirrors the current sticker horizontally. */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override public void onActionUp(StickerView view, MotionEvent event) {
        view.flip(view.handlingSticker);
    }
}
