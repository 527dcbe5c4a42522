/*
 * Runs each editor tool end to end from its button: the text dialog with its font and colour
 * pickers, the sticker, frame, emoji and background sheets, the filter panel, saving, and
 * replacing the photo through onActivityResult. Each test starts from a 200x150 PNG filled with
 * PHOTO and opened in @Before. Images fetched over https come from LocalHttps, and picked photos
 * come from the Pictures provider through pick(). Much of the work finishes asynchronously, so
 * tests wait with settle(), which pumps the main looper and sleeps to let worker threads post
 * their results. Glide is torn down after each test so the next one starts with a new instance.
 */
package maa.emoji_background_photo_editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.*;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.*;
import java.net.URL;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import app.ads.ProgressHudHelper;
import app.emoji.sticker.EmojiStickerDialog;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import drawing.DrawView;
import filters.FilterFragment;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

/** The editor's tools, each run from its button as the app joins it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {
    /**
     * Opaque colour that fills the whole starting photo. The filter test expects Sepia to turn it
     * into 0xFF7F7158 while the original keeps it.
     */
    private static final int PHOTO = 0xFF336699;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private PhotoEditor editor;

    @Before
    public void openEditor() throws Exception {
        editor = StartApp.openEditor(write(picture(200, 150, PHOTO, 0, 0, 200, 150), "photo.png"));
    }

    @After
    public void releaseGlide() {
        // Glide.tearDown drops Glide's global instance, so the next test builds a new one.
        Glide.tearDown();
    }

    @Test
    public void textDialogSetsFontAndColourAndDoneAddsThatTextSticker() {
        editor.textLayout.performClick();
        // Because the condition is already true, settle's loop body never runs, and this amounts
        // to a single idle of the main looper.
        settle(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView fonts = dialog.findViewById(R.id.listview);
        // Clicks the row labelled DejaVuSansMono among the list's laid-out children. The editor
        // then stores the font's file name with ".ttf" appended.
        for (int i = 0; i < fonts.getChildCount(); i++) {
            TextView row = (TextView) fonts.getChildAt(i);
            if (row.getText().toString().equals("DejaVuSansMono")) row.performClick();
        }
        assertEquals("DejaVuSansMono.ttf", editor.textFont);
        // assertMonospaced proves that the typeface itself changed, not just the stored name.
        assertMonospaced(editor.textInput.getPaint());
        dialog.findViewById(R.id.add_color).performClick();
        settle(() -> true);
        // The colour button opens a picker fragment tagged "ChromaDialog". Pressing its positive
        // button without choosing applies the picker's initial colour, which the asserts expect to
        // be 0xFF00FF00.
        DialogFragment colours = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("ChromaDialog");
        ((AlertDialog) colours.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> true);
        assertEquals(0xFF00FF00, editor.textColor);
        assertEquals(0xFF00FF00, editor.textInput.getCurrentTextColor());

        editor.textInput.setText("Hello");
        // Done closes the dialog at once, but the sticker is added later, so the test waits for
        // the sticker count.
        dialog.findViewById(R.id.add_text_done_tv).performClick();
        assertFalse(dialog.isShowing());
        settle(() -> editor.stickerView.getStickerCount() == 1);
        // Reads the sticker view's list directly, to check that the text, colour and monospaced
        // font carried over into the sticker.
        TextSticker sticker = (TextSticker) editor.stickerView.stickers.get(0);
        assertEquals("Hello", sticker.text);
        assertEquals(0xFF00FF00, sticker.textPaint.getColor());
        assertMonospaced(sticker.textPaint);
    }

    @Test
    public void textDialogDoneWithNoTextShowsToastAndAddsNothing() {
        // Done with an empty input must close the dialog, add nothing and show the toast.
        editor.textLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.add_text_done_tv).performClick();
        settle(() -> true);
        assertEquals("Please add text first", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(0, editor.stickerView.getStickerCount());
    }

    @Test
    public void stickerSheetShowsGridAndTapAddsCroppedStickerAndDraggingAwayCloses() throws Exception {
        // a 20x20 opaque square inside transparent margins
        LocalHttps.serve(null, picture(40, 30, Color.RED, 10, 5, 30, 25));
        // The sheet is a field of the editor, so the same instance is reopened further down. With
        // a null path, the served picture answers every https request.
        EmojiStickerDialog sheet = editor.stickerDialog;
        editor.stickersLayout.performClick();
        RecyclerView grid = grid(sheet);
        // grid() waits until the sheet shows at least three cells. The sticker grid is laid out in
        // three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cell = grid.getChildAt(0);
        // The cell's progress view hides once its image has loaded from LocalHttps.
        settle(() -> cell.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        cell.performClick();
        // A tap crops the fetched image to its opaque pixels: the block from (10, 5) to (30, 25)
        // yields a 20x20 sticker, and the sheet closes.
        settle(() -> editor.stickerCount == 1);
        assertFalse(sheet.isAdded());
        assertEquals(1, editor.stickerCount);
        assertSticker(0, 20, 20);

        editor.stickersLayout.performClick();
        View bottomSheet = (View) grid(sheet).getParent();
        // Hiding the bottom sheet through its behaviour, as a drag down would, must remove the
        // fragment.
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HIDDEN);
        settle(() -> !sheet.isAdded());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void stickerCropKeepsABlankImageWholeAndCutsToASinglePixel() throws Exception {
        // Builds an adapter outside any editor only to read its URL list, so the first two cells
        // can be served different pictures by path.
        String[] urls = new EmojiStickerDialog().new StickerAdapter().imageUrls;
        // Row 0 has no opaque pixel. Row 1 is drawn with bounds 7..8 by 4..5, which covers just
        // the pixel at (7, 4).
        LocalHttps.serve(new URL(urls[0]).getPath(), picture(30, 20, Color.RED, 0, 0, 0, 0));
        LocalHttps.serve(new URL(urls[1]).getPath(), picture(30, 20, Color.RED, 7, 4, 8, 5));
        for (int row = 0; row < 2; row++) {
            editor.stickersLayout.performClick();
            grid(editor.stickerDialog).getChildAt(row).performClick();
            // count is an effectively final copy that the lambda can capture. Each pass waits
            // until that many stickers have been added.
            int count = row + 1;
            settle(() -> editor.stickerCount == count);
        }
        assertEquals(2, editor.stickerView.getStickerCount());
        // A fully transparent image keeps its whole 30x20 size, while the single opaque pixel
        // gives a 1x1 sticker.
        assertSticker(0, 30, 20);
        assertSticker(1, 1, 1);
    }

    @Test
    public void frameSheetListsTenImagesAndTapAddsOneAndCloses() throws Exception {
        LocalHttps.serve(null, picture(40, 30, Color.RED, 10, 5, 30, 25));
        editor.frameLayout.performClick();
        RecyclerView grid = grid(editor.frameDialog);
        assertEquals(10, grid.getAdapter().getItemCount());
        grid.getChildAt(9).performClick();
        settle(() -> editor.stickerView.getStickerCount() == 1);
        assertFalse(editor.frameDialog.isAdded());
        // Frames are added without cropping: unlike a sticker, the 40x30 picture with transparent
        // margins stays 40x30.
        assertSticker(0, 40, 30);
    }

    @Test
    public void emojiPickPutsThatEmojiOnThePicture() {
        editor.emojiLayout.performClick();
        // Cell 2 of the emoji grid is expected to hold 😍. The pick becomes a TextSticker with that
        // character, and the sheet closes.
        grid(editor.emojiDialog).getChildAt(2).performClick();
        settle(() -> true);
        assertFalse(editor.emojiDialog.isAdded());
        assertEquals(1, editor.stickerView.getStickerCount());
        assertEquals("😍", ((TextSticker) editor.stickerView.stickers.get(0)).text);
    }

    @Test
    public void backgroundButtonShowsEraserBarsAndAPickLoadsItIntoANewDrawView() {
        // These bars start in the opposite state, so the click is what proves each visibility
        // change.
        editor.eraserLayout.setVisibility(View.GONE);
        editor.undoRedoLayout.setVisibility(View.GONE);
        editor.filtersPanel.setVisibility(View.VISIBLE);
        editor.backgroundLayout.performClick();
        assertEquals(View.VISIBLE, editor.eraserLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.undoRedoLayout.getVisibility());
        assertEquals(View.GONE, editor.filtersPanel.getVisibility());
        DrawView old = editor.drawView;
        // After picking background cell 1, the test waits until adClosedCount reaches 1 before
        // checking the new DrawView.
        grid(editor.backgroundDialog).getChildAt(1).performClick();
        settle(() -> editor.adClosedCount == 1);
        assertEquals(1, editor.adClosedCount);
        // A pick replaces the DrawView rather than changing the old one, and mainLayout still
        // holds exactly one child.
        assertNotSame(old, editor.drawView);
        assertEquals(1, editor.mainLayout.getChildCount());
        assertSame(editor.drawView, editor.mainLayout.getChildAt(0));
        Bitmap stars = BitmapFactory.decodeResource(editor.getResources(), R.drawable.bg_stars);
        DrawView view = editor.drawView;
        // Cell 1 is expected to be R.drawable.bg_stars, scaled without filtering to the DrawView's
        // bitmap size.
        assertTrue(Bitmap.createScaledBitmap(stars, view.bitmapWidth, view.bitmapHeight, false).sameAs(view.sourceBitmap));
    }

    @Test
    public void filterPickShowsTheEffectOnAFreshCopyAndBackArrowHidesThePanel() {
        int sepia = 0xFF7F7158; // 0x336699 through the Sepia rule
        editor.filtersLayout.performClick();
        assertEquals(View.VISIBLE, editor.filtersPanel.getVisibility());
        assertEquals(View.GONE, editor.menuItems.getVisibility());
        FilterFragment filters = editor.filterFragment;
        // The filter fragment is page 0 of the panel's pager.
        assertSame(filters, ((FragmentPagerAdapter) editor.viewPager.getAdapter()).getItem(0));
        // Waits for the thumbnails array and at least three rows, since row 2 (Sepia) is read
        // next.
        settle(() -> filters.thumbnails != null && filters.getView() != null
                && ((RecyclerView) filters.getView()).getChildCount() > 2);
        RecyclerView list = (RecyclerView) filters.getView();
        // Thumbnail 2 already shows Sepia applied to the photo colour.
        assertEquals(sepia, filters.thumbnails[2].getPixel(0, 0));
        View sepiaRow = list.getChildAt(2);
        assertEquals("Sepia", ((TextView) ((ViewGroup) sepiaRow).getChildAt(1)).getText().toString());
        for (int pick = 0; pick < 2; pick++) {  // twice: each starts from the original again
            sepiaRow.performClick();
            settle(() -> editor.doneButton.getVisibility() == View.VISIBLE);
            assertEquals(sepia, shown().getPixel(100, 75));
        }
        // previewBitmap holds the result, while the static originalBitmap keeps PHOTO, so filters
        // never change the source.
        assertEquals(sepia, editor.previewBitmap.getPixel(100, 75));
        assertEquals(PHOTO, PhotoEditor.originalBitmap.getPixel(100, 75));
        editor.findViewById(R.id.bckfilters).performClick();
        assertEquals(View.GONE, editor.filtersPanel.getVisibility());
        assertEquals(View.VISIBLE, editor.menuItems.getVisibility());
    }

    @Test
    public void doneSavesTheStickerViewAsPngBehindTheSavingHud() throws Exception {
        // Adds a text sticker directly, so the saved image has content. unEraseButton is pressed
        // before saving, and the mode check after saving expects 1.
        editor.addText("Hi", Color.RED, "DejaVuSans-Bold.ttf", false);
        editor.unEraseButton.performClick();
        List<Runnable> background = new ArrayList<>();
        // Collects AsyncTask work instead of running it, so the test can inspect the state while
        // the save is still in progress.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        editor.doneButton.performClick();
        settle(() -> !background.isEmpty());
        assertEquals("Saving...", ProgressHudHelper.currentHud.progressDialog.label);
        assertTrue(ProgressHudHelper.isHudShowing());
        // While the save is pending, the DrawView is in mode 1995; it returns to mode 1 once the
        // task has run.
        assertEquals(1995, editor.drawView.getMode());
        // Running the queued tasks on this thread completes the save. settle then delivers the
        // results posted to the main looper.
        background.forEach(Runnable::run);
        settle(() -> true);
        assertEquals("PICTURE SAVED", ShadowToast.getTextOfLatestToast());
        assertFalse(ProgressHudHelper.isHudShowing());
        assertEquals(1, editor.drawView.getMode());
        // The file lands in Pictures/<app name>, is passed to the media scanner, and must decode
        // to the same pixels as stickerView.createBitmap().
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertTrue(BitmapFactory.decodeStream(new FileInputStream(saved[0])).sameAs(editor.stickerView.createBitmap()));
    }

    @Test
    public void photoResultIsDecodedWithPowerOfTwoSamplingAndReplacesTheBitmaps() throws Exception {
        // A 2000x1800 picture is expected back at half size, 1000x900, which means it was decoded
        // with an inSampleSize of 2.
        File big = write(picture(2000, 1800, Color.GREEN, 0, 0, 2000, 1800), "big.png");
        editor.filtersLayout.performClick();
        FilterFragment filters = editor.filterFragment;
        settle(() -> filters.thumbnails != null);
        // Request code 101 with RESULT_OK is the photo pick that replaces the bitmaps.
        editor.onActivityResult(101, Activity.RESULT_OK, pick(big));
        for (Bitmap b : new Bitmap[] {editor.bitmap, editor.tempBitmap, editor.previewBitmap}) {
            assertEquals(1000, b.getWidth());
            assertEquals(900, b.getHeight());
            assertEquals(Color.GREEN, b.getPixel(500, 450));
        }
        // bitmap, tempBitmap and previewBitmap are separate objects, and the image view shows
        // bitmap itself.
        assertNotSame(editor.bitmap, editor.tempBitmap);
        assertNotSame(editor.bitmap, editor.previewBitmap);
        assertSame(editor.bitmap, shown());
        // The open filter panel rebuilds its thumbnails from the new picture later on, so the test
        // waits for height 144.
        settle(() -> filters.thumbnails[0].getHeight() == 144);
        assertEquals(144, filters.thumbnails[0].getHeight());
    }

    @Test
    public void photoResultIgnoresOtherResultsAndFeedsLaterFilters() throws Exception {
        Bitmap before = editor.bitmap;
        Intent green = pick(write(picture(100, 80, Color.GREEN, 0, 0, 100, 80), "new.png"));
        // A different request code (100) and a cancelled result must both leave the bitmap
        // untouched.
        editor.onActivityResult(100, Activity.RESULT_OK, green);
        editor.onActivityResult(101, Activity.RESULT_CANCELED, green);
        assertSame(before, editor.bitmap);
        // a filter picked after a replacement works on the new picture
        editor.onActivityResult(101, Activity.RESULT_OK, green);
        editor.filtersLayout.performClick();
        settle(() -> editor.filterFragment.getView() != null
                && ((RecyclerView) editor.filterFragment.getView()).getChildCount() > 2);
        ((RecyclerView) editor.filterFragment.getView()).getChildAt(2).performClick();  // Sepia
        settle(() -> editor.doneButton.getVisibility() == View.VISIBLE);
        assertEquals(0xFFC4AE88, shown().getPixel(50, 40));  // green through the Sepia rule
    }

    @Test
    public void photoResultWithoutAFilePathIsReadFromTheProvider() throws Exception {
        File blue = write(picture(100, 80, Color.BLUE, 0, 0, 100, 80), "blue.png");
        File red = write(picture(100, 80, Color.RED, 0, 0, 100, 80), "red.png");
        Intent noPath = pick(blue), noRow = pick(red);
        // With ?nopath the provider's cursor lacks a _data column, and with ?empty it has no row.
        // In both cases the editor must still load the image, which the provider serves through
        // openFile.
        editor.onActivityResult(101, Activity.RESULT_OK, noPath.setData(Uri.parse(noPath.getData() + "?nopath")));
        assertEquals(Color.BLUE, shown().getPixel(50, 40));
        editor.onActivityResult(101, Activity.RESULT_OK, noRow.setData(Uri.parse(noRow.getData() + "?empty")));
        assertEquals(Color.RED, shown().getPixel(50, 40));
    }

    @Test
    public void photoResultReplacesAPictureThatFailedToLoad() throws Exception {
        // A path that does not exist leaves bitmap null. A later pick must then fill both bitmap
        // and the static originalBitmap.
        editor = StartApp.openEditor(new File(tmp.getRoot(), "missing.png"));
        assertNull(editor.bitmap);
        editor.onActivityResult(101, Activity.RESULT_OK, pick(write(picture(100, 80, Color.RED, 0, 0, 100, 80), "red.png")));
        assertEquals(Color.RED, shown().getPixel(50, 40));
        assertEquals(Color.RED, PhotoEditor.originalBitmap.getPixel(50, 40));
    }

    /**
     * Answers the "_data" query for content://localpictures/<file path> with the path ("?nopath":
     * no such column, "?empty": no row) and serves the file itself.
     */
    public static class Pictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The row value is the Uri path, which pick() sets to the file's absolute path. The query
         * picks the cursor's shape: "nopath" renames the only column, and "empty" leaves the row
         * out.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"nopath".equals(uri.getQuery()) ? "title" : "_data"});
            if (!"empty".equals(uri.getQuery())) cursor.addRow(new Object[] {uri.getPath()});
            return cursor;
        }
        /**
         * Opens the file named by the Uri path read-only. A missing file raises
         * FileNotFoundException to the caller.
         */
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(new File(uri.getPath()), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Intent pick(File file) {
        Robolectric.setupContentProvider(Pictures.class, "localpictures");
        return new Intent().setData(Uri.parse("content://localpictures" + file.getPath()));
    }

    private void assertSticker(int index, int width, int height) {
        Sticker sticker = editor.stickerView.stickers.get(index);
        // Width and height are compared as one "WxH" string, so a failure shows both values.
        assertEquals(width + "x" + height, sticker.getWidth() + "x" + sticker.getHeight());
    }

    private Bitmap shown() {
        return ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap();
    }

    private static void assertMonospaced(Paint paint) {
        // In a monospaced font, four i's measure the same as four W's; a proportional font gives
        // clearly different widths.
        assertEquals(paint.measureText("iiii"), paint.measureText("WWWW"), 0.01f);
    }

    private static RecyclerView grid(DialogFragment sheet) {
        // Every sheet here uses the RecyclerView with id rvEmoji. settle gives up without failing,
        // so a sheet that never opens fails below with a NullPointerException.
        settle(() -> sheet.getDialog() != null
                && ((RecyclerView) sheet.getDialog().findViewById(R.id.rvEmoji)).getChildCount() > 2);
        return sheet.getDialog().findViewById(R.id.rvEmoji);
    }

    /** Transparent w x h picture with the rectangle [l, t, r, b) in the colour. */
    private static Bitmap picture(int w, int h, int colour, int l, int t, int r, int b) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(colour);
        // drawRect fills x from l up to r and y from t up to b. So (10, 5, 30, 25) paints a 20x20
        // block, and (0, 0, 0, 0) paints nothing.
        new Canvas(bitmap).drawRect(l, t, r, b, paint);
        return bitmap;
    }

    private File write(Bitmap bitmap, String name) throws Exception {
        // newFile refuses a name that already exists, so each name can be written only once per
        // test.
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper, letting other threads work, until done (5 s at most). */
    private static void settle(BooleanSupplier done) {
        // Runs at most 250 rounds, each advancing 10 ms of looper time and sleeping 10 ms of real
        // time; the sleep lets background threads post results that the next round runs. When the
        // rounds run out, it returns quietly and leaves failures to the caller's asserts.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // A final idle runs anything still due, even when the condition held on entry.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
