package drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

/**
 * Shows the background bitmap over the photo. Strokes erase it to transparent (mode 0) or
 * restore it from sourcePixels (mode 1); mode 1995 (saving) ignores touches. Every finished
 * stroke adds a pixel snapshot to history for undo/redo.
 */
public class DrawView extends View {
    public String tag = "DrawView";
    public List<int[]> history = new ArrayList<>();
    public int historyIndex = 0;
    // one flag per history step: whether that step flipped sourceBitmap
    public List<Boolean> flipHistory = new ArrayList<>();
    public Bitmap sourceBitmap;
    public int[] sourcePixels;
    public Bitmap resultBitmap;
    public int bitmapWidth;
    public int bitmapHeight;

    private int mode = 0;
    // brush diameter in bitmap pixels
    private int eraseOffset = 40;
    private boolean touching = false;
    private float lastX, lastY;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();

    public DrawView(Context context, Bitmap bitmap, int width, int height, int viewWidth, int viewHeight) {
        super(context);
        bitmapWidth = width;
        bitmapHeight = height;
        sourceBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        sourcePixels = new int[width * height];
        sourceBitmap.getPixels(sourcePixels, 0, width, 0, 0, width, height);
        resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        resultBitmap.setPixels(sourcePixels, 0, width, 0, 0, width, height);
        history.add(sourcePixels.clone());
        flipHistory.add(false);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEraseOffset(int offset) {
        eraseOffset = offset;
    }

    public void resetTouchState() {
        touching = false;
    }

    public boolean canUndo() {
        return historyIndex > 0;
    }

    // loadBitmap gives the view imageView's size, which is 0 before the first layout: then the
    // view takes the bitmap's size
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(w > 0 ? w : bitmapWidth, h > 0 ? h : bitmapHeight);
    }

    // the bitmap is drawn scaled to fit the view, centred
    private float scale() {
        return Math.min(getWidth() / (float) bitmapWidth, getHeight() / (float) bitmapHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = scale();
        float left = (getWidth() - bitmapWidth * s) / 2;
        float top = (getHeight() - bitmapHeight * s) / 2;
        dst.set(left, top, left + bitmapWidth * s, top + bitmapHeight * s);
        canvas.drawBitmap(resultBitmap, null, dst, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float s = scale();
        if ((mode != 0 && mode != 1) || s <= 0) return false;
        float x = (event.getX() - (getWidth() - bitmapWidth * s) / 2) / s;
        float y = (event.getY() - (getHeight() - bitmapHeight * s) / 2) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                stamp(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touching) break;
                // stamp discs along the segment so fast moves leave no gaps
                float step = Math.max(1, eraseOffset / 4f);
                int n = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / step);
                float fromX = lastX, fromY = lastY;
                for (int i = 1; i <= n; i++) {
                    stamp(fromX + (x - fromX) * i / n, fromY + (y - fromY) * i / n);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!touching) break;
                touching = false;
                saveStep();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    // erases (mode 0) or restores (mode 1) the pixels within the brush around (cx, cy)
    private void stamp(float cx, float cy) {
        float r = eraseOffset / 2f;
        int x0 = Math.max(0, (int) (cx - r)), y0 = Math.max(0, (int) (cy - r));
        int x1 = Math.min(bitmapWidth - 1, (int) (cx + r)), y1 = Math.min(bitmapHeight - 1, (int) (cy + r));
        if (x0 > x1 || y0 > y1) return;
        int w = x1 - x0 + 1, h = y1 - y0 + 1;
        int[] px = new int[w * h];
        resultBitmap.getPixels(px, 0, w, x0, y0, w, h);
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                float dx = x - cx, dy = y - cy;
                if (dx * dx + dy * dy > r * r) continue;
                px[(y - y0) * w + x - x0] = mode == 0 ? 0 : sourcePixels[y * bitmapWidth + x];
            }
        }
        resultBitmap.setPixels(px, 0, w, x0, y0, w, h);
        invalidate();
    }

    // drops the redo tail and pushes a snapshot of the finished stroke
    private void saveStep() {
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
            flipHistory.remove(flipHistory.size() - 1);
        }
        int[] snapshot = new int[bitmapWidth * bitmapHeight];
        resultBitmap.getPixels(snapshot, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        history.add(snapshot);
        flipHistory.add(false);
        historyIndex = history.size() - 1;
        if (getContext() instanceof PhotoEditor) {
            ((PhotoEditor) getContext()).updateUndoButton();
            ((PhotoEditor) getContext()).updateRedoButton();
        }
    }
}
