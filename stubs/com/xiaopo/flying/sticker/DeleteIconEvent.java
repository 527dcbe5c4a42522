// Stand-in for the sticker library's delete icon event (com.xiaopo.flying:sticker, not served by any registry).
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Removes the current sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override public void onActionUp(StickerView view, MotionEvent event) {
        view.remove(view.handlingSticker);
    }
}
