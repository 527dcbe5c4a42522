/*
 * Drives the photo editor's eraser view with touch events and button clicks, and checks the pixels
 * it produces. openEditor writes a small PNG in one solid colour, opens the editor on it and
 * snapshots DrawView's source pixels as the baseline. An erased pixel reads 0 in resultBitmap, and
 * a restored or untouched pixel matches the snapshot. Touches are sent through the editor's window
 * and clicks through its buttons, and the main looper is idled after each so that posted work
 * finishes before the assertions. The tests cover the mode and brush-size buttons, undo and redo
 * history with the button states, flip steps, and strokes made in mode 1995.
 */
package drawing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;
import maa.emoji_background_photo_editor.R;
import maa.emoji_background_photo_editor.StartApp;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawViewTest {
    private PhotoEditor editor;
    private DrawView view;
    private int[] source;

    @Before
    public void openEditor() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        picture.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An opaque, non-zero colour keeps erased pixels (0) apart from source pixels.
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = StartApp.openEditor(picture);
        view = editor.drawView;
        // Cloning keeps the baseline fixed even when the view later rewrites sourcePixels in
        // place, as a flip step does.
        source = view.sourcePixels.clone();
    }

    /** Drags a finger through the given bitmap points, dispatched from the activity's window. */
    private void stroke(float... xy) {
        int[] at = new int[2];
        // The events are dispatched at the editor level, so the points are shifted by the view's
        // location in the window.
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(t, action, at[0] + xy[i], at[1] + xy[i + 1]);
        }
        // UP repeats the last point, so a single pair gives DOWN then UP at one spot, which stamps
        // a single dab.
        touch(t, MotionEvent.ACTION_UP, at[0] + xy[xy.length - 2], at[1] + xy[xy.length - 1]);
        // Idling runs the work that the touch handlers posted, before any pixel is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        editor.dispatchTouchEvent(event);
        event.recycle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int result(int x, int y) {
        return view.resultBitmap.getPixel(x, y);
    }

    private int source(int x, int y) {
        // The snapshot is row-major, so pixel (x, y) sits at index y * width + x.
        return source[y * view.bitmapWidth + x];
    }

    private static int icon(ImageView icon) {
        // The shadow records the resource id the drawable was inflated from, which identifies the
        // menu icon.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void assertState(View button, boolean enabled) {
        assertEquals(enabled, button.isEnabled());
        // Disabled buttons are dimmed to 0.3 alpha, and enabled ones show at full 1.0.
        assertEquals(enabled ? 1.0f : 0.3f, button.getAlpha(), 0f);
    }

    @Test
    public void eraseAndRestoreButtonsSetTheModeAndStrokesEraseOrRestorePixels() {
        click(R.id.unerase_sub_button);
        // The restore button sets mode 1, and the erase button below sets mode 0.
        assertEquals(1, view.getMode());
        assertTrue(editor.unEraseButton.isSelected());
        assertFalse(editor.eraseButton.isSelected());
        assertEquals(R.drawable.ic_unerase, icon(editor.sizeMenu.getMenuIconView()));

        click(R.id.erase_sub_button);
        assertEquals(0, view.getMode());
        assertTrue(editor.eraseButton.isSelected());
        assertFalse(editor.unEraseButton.isSelected());
        assertEquals(R.drawable.ic_erase, icon(editor.sizeMenu.getMenuIconView()));

        // the midpoint lies beyond the brush at either end: only the stamps along the move reach it
        stroke(100, 150, 200, 150);
        assertEquals(0, result(100, 150));
        assertEquals(0, result(150, 150));
        assertEquals(0, result(200, 150));
        // A point 100 below the stroke line keeps its source colour, which shows the erase stays
        // inside the brush.
        assertEquals(source(150, 250), result(150, 250));
        // History starts with one entry and each stroke adds one, so 1 + 1 = 2.
        assertEquals(2, view.history.size());
        assertState(editor.undoButton, true);

        click(R.id.unerase_sub_button);
        stroke(150, 150);
        assertEquals(source(150, 150), result(150, 150));
        // Comparing against 0 proves the pixel was restored, rather than the source happening to
        // be 0 there.
        assertNotEquals(0, result(150, 150));
        // A restore dab at x 150 does not reach x 100, so the end of the earlier stroke stays
        // erased.
        assertEquals(0, result(100, 150));
        assertEquals(3, view.history.size());
    }

    @Test
    public void sizeButtonsSetTheBrushDiameterAndMenuIcon() {
        int[] buttons = {R.id.brush_size_1_button, R.id.brush_size_2_button,
                R.id.brush_size_3_button, R.id.brush_size_4_button};
        int[] icons = {R.drawable.ic_brush_1, R.drawable.ic_brush_2,
                R.drawable.ic_brush_3, R.drawable.ic_brush_4};
        int[] diameters = {40, 60, 80, 100};
        int[][] centres = {{60, 60}, {200, 60}, {60, 200}, {200, 200}};
        View[] views = {editor.brushSize1Button, editor.brushSize2Button,
                editor.brushSize3Button, editor.brushSize4Button};
        for (int i = 0; i < 4; i++) {
            click(buttons[i]);
            for (int j = 0; j < 4; j++) assertEquals(i == j, views[j].isSelected());
            assertEquals(icons[i], icon(editor.brushMenu.getMenuIconView()));
            // Taking the second button as an example, the diameter is 60, so r = 30 at centre
            // (200, 60): x 229 is erased and x 231 keeps its source. The centres are at least 140
            // apart, more than the largest diameter of 100, so no dab overlaps an earlier one.
            int x = centres[i][0], y = centres[i][1], r = diameters[i] / 2;
            stroke(x, y);
            assertEquals(0, result(x + r - 1, y));
            assertEquals(source(x + r + 1, y), result(x + r + 1, y));
        }
    }

    @Test
    public void undoAndRedoStepThroughHistoryAndANewStrokeDropsTheRedoTail() {
        assertState(editor.undoButton, false);
        assertState(editor.redoButton, false);
        stroke(80, 150);
        stroke(220, 150);

        click(R.id.undoButton);
        // One undo removes only the newest stroke, so the first dab stays erased and the second is
        // back.
        assertEquals(0, result(80, 150));
        assertEquals(source(220, 150), result(220, 150));
        assertState(editor.undoButton, true);
        assertState(editor.redoButton, true);

        click(R.id.undoButton);
        // Undoing every stroke returns both the result and the source pixels to the initial
        // snapshot, and undo is then disabled.
        assertArrayEquals(source, pixels(view.resultBitmap));
        assertArrayEquals(source, view.sourcePixels);
        assertState(editor.undoButton, false);
        assertState(editor.redoButton, true);

        click(R.id.redoButton);
        assertEquals(0, result(80, 150));
        assertEquals(source(220, 150), result(220, 150));
        assertState(editor.undoButton, true);

        // A stroke made after an undo drops the redo tail, so history is 1 + 2 = 3 and redo is
        // disabled; the redo click then changes nothing.
        stroke(270, 100);
        assertEquals(3, view.history.size());
        assertState(editor.redoButton, false);
        click(R.id.redoButton);
        assertEquals(source(220, 150), result(220, 150));
        assertEquals(0, result(270, 100));
    }

    @Test
    public void undoingAndRedoingAFlipStepMirrorsTheSource() {
        int w = view.bitmapWidth;
        int[] mirrored = new int[source.length];
        // i - i % w is the start of the row and w - 1 - i % w is the mirrored column; for example,
        // with w = 4 and i = 5 that gives 4 + 4 - 1 - 1 = 6.
        for (int i = 0; i < source.length; i++) mirrored[i] = source[i - i % w + w - 1 - i % w];
        assertFalse(Arrays.equals(source, mirrored));
        stroke(150, 150);
        // Marking history entry 1, the stroke, as a flip step makes undo and redo mirror the
        // source pixels and the source bitmap.
        view.flipHistory.set(1, true);

        click(R.id.undoButton);
        assertArrayEquals(mirrored, view.sourcePixels);
        assertArrayEquals(mirrored, pixels(view.sourceBitmap));

        click(R.id.redoButton);
        assertArrayEquals(source, view.sourcePixels);
        assertArrayEquals(source, pixels(view.sourceBitmap));
    }

    @Test
    public void touchesWhileSavingChangeNothing() {
        // In mode 1995 a full drag leaves the result at the source pixels and adds nothing to the
        // single initial history entry.
        view.setMode(1995);
        stroke(100, 150, 200, 150);
        assertArrayEquals(source, pixels(view.resultBitmap));
        assertEquals(1, view.history.size());
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        // A stride equal to the width packs the rows back to back, in the same layout as the
        // snapshot.
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return px;
    }
}
