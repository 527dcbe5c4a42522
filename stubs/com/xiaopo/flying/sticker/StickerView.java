// Stand-in for the sticker library's StickerView (com.xiaopo.flying:sticker, not served by any registry).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout whose children are the picture; the stickers are drawn over them. The current sticker
 * gets a border and its icons on its corners. Touches on an icon go to its event; a touch on a
 * sticker selects it and drags it.
 */
public class StickerView extends FrameLayout {
    /** The stickers, bottom to top. */
    public final List<Sticker> stickers = new ArrayList<>();
    /** The current sticker, or null. */
    public Sticker handlingSticker;
    public boolean locked;
    public boolean constrained;
    public OnStickerOperationListener onStickerOperationListener;
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private BitmapStickerIcon touchedIcon;
    private float lastX;
    private float lastY;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnStickerOperationListener {
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    /** Adds the sticker centred on the view and makes it current. */
    public void addSticker(Sticker sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
    }

    public void remove(Sticker sticker) {
        stickers.remove(sticker);
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        sticker.release();
        invalidate();
    }

    public void flip(Sticker sticker) {
        sticker.flipped = !sticker.flipped;
        invalidate();
    }

    /** The view as drawn, without the current sticker's border and icons. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Sticker current = handlingSticker;
        handlingSticker = null;
        draw(new Canvas(bitmap));
        handlingSticker = current;
        return bitmap;
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null) {
            float[] c = handlingSticker.corners();
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                    c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas, c[icon.position * 2], c[icon.position * 2 + 1]);
            }
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        float[] c = handlingSticker.corners();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - c[icon.position * 2], y - c[icon.position * 2 + 1]) <= icon.radius()) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Takes a touch from the children when it starts on an icon or a sticker; one elsewhere clears the current sticker. */
    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null) {
            return true;
        }
        handlingSticker = null;
        invalidate();
        return false;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float py = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = findIcon(x, py);
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionDown(this, event);
                    return true;
                }
                handlingSticker = findSticker(x, py);
                lastX = x;
                lastY = py;
                invalidate();
                return handlingSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionMove(this, event);
                } else if (handlingSticker != null) {
                    handlingSticker.matrix.postTranslate(x - lastX, py - lastY);
                    lastX = x;
                    lastY = py;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionUp(this, event);
                    touchedIcon = null;
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
