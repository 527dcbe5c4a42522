// Stand-in for the sticker library's TextSticker (com.xiaopo.flying:sticker, not served by any registry).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/** A sticker showing text laid out in a box three quarters of the screen wide and half as high. */
public class TextSticker extends Sticker {
    public String text;
    public Layout.Alignment alignment;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public float maxTextSize;
    public float minTextSize;
    private final Context context;
    private final int width;
    private final int height;
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
        width = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        height = width / 2;
        maxTextSize = toPx(40f);
        minTextSize = toPx(12f);
    }

    public float toPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Lays the text out at maxTextSize, shrinking it toward minTextSize until it fits the box's height. */
    public void resizeText() {
        float size = maxTextSize;
        layout = layoutAt(size);
        while (layout.getHeight() > height && size > minTextSize) {
            size = Math.max(size - 1f, minTextSize);
            layout = layoutAt(size);
        }
    }

    private StaticLayout layoutAt(float size) {
        textPaint.setTextSize(size);
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width).setAlignment(alignment).build();
    }

    @Override public int getWidth() {
        return width;
    }

    @Override public int getHeight() {
        return height;
    }

    @Override protected void drawContent(Canvas canvas) {
        // Centred vertically in the box.
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }

    @Override public void release() {
        layout = null;
    }
}
