// Stand-in for the sticker library's delete icon event (com.xiaopo.flying:sticker, not served by any registry).
package androidx.appcompat.widget;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

import stickers.StickerIconEvent;

/** Removes the current sticker. */
public class n_2 implements StickerIconEvent {
    @Override public void onActionUp(StickerView view, MotionEvent event) {
        view.remove(view.y);
    }
}
