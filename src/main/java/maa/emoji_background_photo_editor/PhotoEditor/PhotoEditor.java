/*
 * Runs the photo editing screen. A picture from the uri extra is shown in an image view. A drawing
 * view over a scaled bitmap supports erase and unerase with undo and redo, and a sticker view
 * collects text, emoji, sticker and frame overlays added through dialogs. Filters run off the main
 * thread on a fresh copy of the static originalBitmap, and previewBitmap keeps a copy of each
 * result. Picking a new picture through request 101 replaces bitmap, originalBitmap, tempBitmap
 * and previewBitmap together and passes the new bitmap to the current filter fragment. Ads go
 * through one loader that is set up in onCreate, paused and resumed with the activity, and
 * destroyed in onDestroy.
 */
package maa.emoji_background_photo_editor.PhotoEditor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.BannerAdListener;
import app.ads.InterstitialAdLoader;
import app.ads.ProgressHudHelper;
import dialogs.BackgroundDialog;
import dialogs.EmojiDialog;
import app.emoji.sticker.EmojiStickerDialog;
import app.emoji.sticker.EmojiStickerSheet;
import app.photoeditor.listeners.AddTextClickListener;
import app.photoeditor.listeners.ClearStickersClickListener;
import app.photoeditor.listeners.DismissListener;
import app.photoeditor.listeners.EditorFinishListener;
import app.photoeditor.listeners.SaveClickListener;
import app.photoeditor.listeners.SaveStickerRunnable;
import app.photoeditor.listeners.ShowAdClickListener;
import app.photoeditor.listeners.ShowDialogClickListener;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifOptions;
import drawing.DrawView;
import effects.ImageEffect;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import filters.FilterFragment;
import filters.FilterRunnable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import maa.emoji_background_photo_editor.R;
import app.core.StringResources;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.TextSticker;
import com.bumptech.glide.request.target.Target;
import wrapper.BaseContextWrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the eraser, brush and undo/redo buttons, and is handed to each
 * dialog and to the filter fragment as their editor or listener.
 */
public class PhotoEditor extends AppCompatActivity implements
        View.OnClickListener, BackgroundDialog.Listener , EmojiDialog.Listener
    ,EmojiStickerDialog.EditorHost
    ,EmojiStickerSheet.EditorHost, FilterFragment.FilterListener
{

    // native library used by the image filters
    static {
        // Runs once, when the class is first initialised and before any instance exists; if the
        // library can't be found, class initialisation fails with an UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    public int defaultColor = Color.BLACK;
    // original bitmap from the uri
    public static Bitmap originalBitmap;
    // working copy the filters are applied to
    public Bitmap tempBitmap;
    // copy of the current filtered result
    public Bitmap previewBitmap;
    // view that draws and erases the picture
    public DrawView drawView;
    // floating menus for brush size and erase mode
    public FloatingActionMenu brushMenu;
    public FloatingActionMenu sizeMenu;
    // erase / unerase buttons
    public FloatingActionButton eraseButton;
    public FloatingActionButton unEraseButton;
    // brush size buttons
    public FloatingActionButton brushSize1Button;
    public FloatingActionButton brushSize2Button;
    public FloatingActionButton brushSize3Button;
    public FloatingActionButton brushSize4Button;
    public ImageView undoButton;
    public ImageView redoButton;
    public RelativeLayout eraserLayout;
    public RelativeLayout undoRedoLayout;
    // mode saved while the picture is being saved
    public int savedMode;
    // current drawing mode
    public int mode = 0;

    public RelativeLayout filtersPanel;
    public RelativeLayout menuItems;
    public ImageView backButton;
    public ImageView doneButton;
    public LinearLayout backgroundLayout;
    public LinearLayout stickersLayout;
    public LinearLayout emojiLayout;
    public LinearLayout frameLayout;
    public LinearLayout textLayout;
    public LinearLayout filtersLayout;
    // show something loading
    public ProgressBar progressBar;
    // layout to add the image in
    public LinearLayout mainLayout;
    public TextView titleView;
    // stickers
    public StickerView stickerView;
    // the uri of the image
    public Uri imageUri;
    // font file for new text (under assets/fonts/), Pacifico by default
    public String textFont = "Pacifico-Regular.ttf";
    // colour picked for new text; 0 until one is picked
    public int textColor;
    // setting the position of the picture
    public int screenWidth=0;
    /**
     * availableHeight is the screen height minus the toolbar and bottom bar, and aspectRatio is
     * availableHeight divided by screenWidth; loadBitmap sets both.
     */
    public int availableHeight=0;
    public double aspectRatio=0;
    public int toolbarHeight=0;
    public int bottomBarHeight=0;

    /**
     * Size that loadBitmap scales the bitmap to, so that it fits the available area while keeping
     * its own proportions.
     */
    public int scaledHeight=0;
    public int scaledWidth=0;

    public ImageView closeButton;

    public FilterFragment filterFragment;
    public ImageView imageView;
    /**
     * Current picture. After either load path, Glide or request 101, it is the same object as
     * originalBitmap, and it is the bitmap handed to the filter fragment after a pick.
     */
    public Bitmap bitmap;
    public ViewPager viewPager;

    public EditText textInput;
    public boolean active;
    public InterstitialAdLoader adManager;

    public BackgroundDialog backgroundDialog;
    public EmojiDialog emojiDialog;

    public EmojiStickerDialog stickerDialog;
    public EmojiStickerSheet frameDialog;
    public int adClosedCount = 0;
    public int stickerCount = 0;

    /**
     * Wires the banner into the ad loader's fields: the container and placeholder text from the
     * layout, then a new standard-size IronSource banner added as the container's first child. The
     * listener is attached before loadBanner starts the load, and the placement name comes from
     * the IRONSOURCE_BANNER string resource.
     */
    public final void addBannerAd() {
        TextView textView = (TextView) findViewById(R.id.bannerPlaceHolder);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.bannerContainer);
        InterstitialAdLoader interstitialAdLoader = this.adManager;
        interstitialAdLoader.bannerContainer = frameLayout;
        interstitialAdLoader.loadingText = textView;
        interstitialAdLoader.bannerLayout = IronSource.createBanner(interstitialAdLoader.activity, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Banner goes in at index 0, full width and wrapped height.
        interstitialAdLoader.bannerContainer.addView(interstitialAdLoader.bannerLayout, 0, layoutParams);
        interstitialAdLoader.bannerLayout.setBannerListener(new BannerAdListener(interstitialAdLoader));
        String string = StringResources.getString(R.string.IRONSOURCE_BANNER);
        IronSource.loadBanner(interstitialAdLoader.bannerLayout, string);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity uses it, so resource lookups made through
        // this activity go through BaseContextWrapper.
        super.attachBaseContext(BaseContextWrapper.wrap(newBase));
    }

    /**
     * Clears the selected state of all four brush buttons, so the button chosen in onClick ends up
     * the only one selected.
     */
    public void resetBrushButtons() {
        brushSize1Button.setSelected(false);
        brushSize2Button.setSelected(false);
        brushSize3Button.setSelected(false);
        brushSize4Button.setSelected(false);
    }



    /**
     * Fits bitmap into the area between a 60 dp toolbar and a 110 dp bottom bar, keeping its
     * proportions, and adds a new DrawView for it to mainLayout. Example on a 1080 × 2340 px
     * screen at density 3: the bars take 180 and 330 px, the available height is 1830 and the
     * ratio is about 1.69. A 1000 × 500 bitmap has a ratio of 0.5, so it becomes 1080 × 540.
     */
    public final void loadBitmap (Bitmap bitmap,boolean clear) {

        eraserLayout.setVisibility(View.VISIBLE);
        undoRedoLayout.setVisibility(View.VISIBLE);
        mainLayout = findViewById(R.id.mainLayout);

        double density = getResources().getDisplayMetrics().density;
        bottomBarHeight = (int) (110.0 * density);
        toolbarHeight = (int) (density * 60.0);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        availableHeight = getResources().getDisplayMetrics().heightPixels - bottomBarHeight- toolbarHeight;
        aspectRatio = availableHeight / (double) screenWidth;

        // A bitmap that is relatively wider than the area is fitted by width, otherwise by height.
        // Example: 1000 × 4000 (ratio 4) on the screen above gets height 1830 and width (int)(1830
        // × 0.25) = 457.
        if ( bitmap.getHeight() / (double) bitmap.getWidth() < aspectRatio) {
            scaledWidth = screenWidth; // set width as per screen width
            scaledHeight = (int) (scaledWidth * (bitmap.getHeight() / (double) bitmap.getWidth()));
        } else {
            scaledHeight = availableHeight;
            scaledWidth = (int) (scaledHeight * (bitmap.getWidth() / (double) bitmap.getHeight()));
        }

        // Scales without bilinear filtering; the bitmap passed in stays as it is and is not
        // recycled here.
        bitmap = Bitmap.createScaledBitmap(bitmap,scaledWidth,scaledHeight,false);
        // The DrawView gets the scaled size plus the image view's width and height at the time of
        // this call, and the same two sizes are used for its layout params.
        drawView = new DrawView(this,bitmap,scaledWidth,scaledHeight,imageView.getWidth(), imageView.getHeight());
        mode = drawView.getMode();
        drawView.setLayoutParams(new ViewGroup.LayoutParams(imageView.getWidth(),imageView.getHeight()));
        // Removing the children first replaces any previous DrawView; when clear is false, as in
        // onCreate, the new view is added after the existing children.
        if (clear) mainLayout.removeAllViews();
        mainLayout.addView(drawView);

    }

    /**
     * Adds a centred TextSticker to stickerView. A title starts at 56 dp with 32 dp as its minimum
     * and ignores colorCode and font, keeping TextSticker's own paint. Other text uses the named
     * font under fonts/ and colorCode.
     */
    public final void addText(String text, int colorCode,String font, boolean title) {
        if (colorCode == 0) {
            // 0 is read as "no colour chosen" and replaced with Color.WHITE, which is opaque white as an
            // ARGB int.
            colorCode = Color.WHITE;
        }

        if (title){
            TextSticker textSticker = new TextSticker(PhotoEditor.this);
            textSticker.text = text;
            textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
            textSticker.resizeText();
            textSticker.textPaint.setTextSize(textSticker.toPx(56.0F));
            textSticker.maxTextSize = textSticker.textPaint.getTextSize();
            textSticker.minTextSize = textSticker.toPx(32.0F);
            stickerView.addSticker(textSticker);
        }else{
            TextSticker textSticker = new TextSticker(PhotoEditor.this);
            textSticker.text = text;
            // font is a file name under assets/fonts/; Typeface.createFromAsset throws a
            // RuntimeException when no such asset exists.
            Typeface typeface =  Typeface.createFromAsset(getAssets(),"fonts/"+font);
            textSticker.textPaint.setTypeface(typeface);
            textSticker.textPaint.setColor(colorCode);
            textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
            textSticker.resizeText();
            stickerView.addSticker(textSticker);
        }
    }

    /**
     * Discard is handled by an EditorFinishListener given this activity; Keep uses the shared
     * DismissListener instance.
     */
    public final void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle("Discard photo ?");
        builder.setMessage("If you go back,you will lose your photo");
        builder.setPositiveButton("Discard", new EditorFinishListener(this));
        builder.setNegativeButton("Keep", DismissListener.INSTANCE);
        builder.show();
    }

    /**
     * Redo is possible only when history holds a step after historyIndex. Example: with 3 entries,
     * index 1 enables the button and index 2 disables it. A disabled button is dimmed to alpha
     * 0.3.
     */
    public void updateRedoButton() {
        if (drawView.history != null && drawView.history.size() > 0
                && drawView.historyIndex < drawView.history.size() - 1) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
    }

    /**
     * Unlike redo, the check is left to drawView.canUndo(); the enabled state and alpha follow the
     * same pattern as the redo button.
     */
    public void updateUndoButton() {
        if (drawView.canUndo()) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 101 with RESULT_OK is handled; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 101) {
            Uri data = intent.getData();
            // "_data" is the MediaStore file-path column. With no cursor, no row or no such column,
            // path stays null and the picture is read through the provider.
            String[] projection = {"_data"};
            Cursor cursor = getContentResolver().query(data, projection, null, null, null);
            int columnIndex = 0;
            if (cursor != null) {
                // The result of moveToFirst isn't used; the getCount test below is what keeps
                // getString away from an empty cursor.
                cursor.moveToFirst();
            }
            if (cursor != null) {
                columnIndex = cursor.getColumnIndex(projection[0]);
            }
            String path = cursor != null && cursor.getCount() > 0 && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            if (cursor != null) {
                cursor.close();
            }
            // The first pass decodes only the bounds into options, so outHeight and outWidth are
            // known without allocating any pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodePicture(data, path, options);
            int height = options.outHeight;
            int width = options.outWidth;
            int sampleSize = 1;
            // The sample size doubles while both halves divided by it stay at least 800. Example:
            // 4000 × 3000 gives halves 2000 and 1500; at 2 they become 1000 and 750, so the loop
            // stops and the picture decodes at 2000 × 1500. An 800 × 900 picture passes the outer
            // check, but its halves, 400 and 450, keep the size at 1.
            if (height > 800 || width > 800) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                while (halfHeight / sampleSize >= 800 && halfWidth / sampleSize >= 800) {
                    sampleSize *= 2;
                }
            }
            options.inSampleSize = sampleSize;
            // The second pass reuses the same options object, so the sample size chosen above
            // applies to the pixel decode.
            options.inJustDecodeBounds = false;
            Bitmap decoded = decodePicture(data, path, options);
            // A picture that can't be read leaves the current one in place.
            if (decoded == null) {
                return;
            }
            // Both old bitmaps are recycled before being replaced; they are null while the first
            // picture has not loaded.
            if (this.bitmap != null) {
                this.bitmap.recycle();
                this.previewBitmap.recycle();
            }
            // bitmap, originalBitmap, tempBitmap and previewBitmap all come from this mutable
            // ARGB_8888 copy, whatever format the decoder produced. decoded is recycled once the
            // copies exist.
            Bitmap copy = decoded.copy(Bitmap.Config.ARGB_8888, true);
            this.bitmap = copy;
            // bitmap and originalBitmap were one object, recycled above, so the filters' source
            // becomes the new picture too
            PhotoEditor.originalBitmap = copy;
            this.tempBitmap = copy.copy(Bitmap.Config.ARGB_8888, true);
            this.previewBitmap = this.bitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.imageView.setImageBitmap(this.bitmap);
            decoded.recycle();
            FilterFragment filterFragment = this.filterFragment;
            // Hands the filter fragment and the new bitmap to FilterRunnable on a new thread, so
            // that work stays off the main thread.
            new Thread(new FilterRunnable(filterFragment, this.bitmap)).start();
        }
    }

    // Reads the picture from its file, or through the provider when there is no file path.
    private Bitmap decodePicture(Uri uri, String path, BitmapFactory.Options options) {
        // Serves both decode passes, so the bounds and the pixels are read from the same source.
        if (path != null) {
            return BitmapFactory.decodeFile(path, options);
        }
        // Try-with-resources closes the stream after each decode. A failure to open or close gives
        // null, which the bounds pass ignores and the pixel pass treats as an unreadable picture.
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Applies an ImageEffect off the main thread. The progress bar replaces the done button while
     * it runs; when it ends, the result is shown and the button comes back.
     */
    public class ApplyFilterTask extends AsyncTask<ImageEffect, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PhotoEditor.this.progressBar.setVisibility(View.VISIBLE);
            PhotoEditor.this.doneButton.setVisibility(View.GONE);
        }

        @Override
        protected Bitmap doInBackground(ImageEffect... effects) {
            // Every run restarts from originalBitmap, so picking a second filter replaces the
            // first instead of adding to it.
            PhotoEditor.this.tempBitmap = PhotoEditor.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Only the first effect passed to execute is applied.
            return effects[0].apply(PhotoEditor.this.tempBitmap);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Bitmap bitmap2 = bitmap;
            super.onPostExecute(bitmap2);
            PhotoEditor.this.imageView.setImageBitmap(bitmap2);
            PhotoEditor photoEditor = PhotoEditor.this;
            // previewBitmap becomes a copy of tempBitmap, the bitmap that was handed to the
            // effect.
            photoEditor.previewBitmap = photoEditor.tempBitmap.copy(Bitmap.Config.ARGB_8888, true);
            PhotoEditor.this.progressBar.setVisibility(View.GONE);
            PhotoEditor.this.doneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; the choice made in the discard dialog
        // decides.
        showDiscardDialog();
    }



    /**
     * Handles the eraser, brush and undo/redo buttons registered in onCreate. The undo and redo
     * states are refreshed before the switch, and again after undo and redo have moved the
     * history.
     */
    @Override
    public void onClick(View view) {
        // refresh undo/redo button states
        updateUndoButton();
        updateRedoButton();

        switch (view.getId()) {

            case R.id.erase_sub_button:

                // The erase button sets mode 0 and the unerase button mode 1. Both buttons are
                // cleared before the chosen one is marked, and the size menu's icon shows the
                // chosen mode.
                drawView.setMode(0);
                eraseButton.setSelected(false);
                unEraseButton.setSelected(false);
                eraseButton.setSelected(true);

                sizeMenu.getMenuIconView().setImageResource(R.drawable.ic_erase);
                sizeMenu.close(true);
                break;
            case R.id.unerase_sub_button:

                drawView.setMode(1);
                eraseButton.setSelected(false);
                unEraseButton.setSelected(false);
                unEraseButton.setSelected(true);

                sizeMenu.getMenuIconView().setImageResource(R.drawable.ic_unerase);
                sizeMenu.close(true);
                break;
            case R.id.brush_size_1_button:

                resetBrushButtons();
                // Buttons 1 to 4 set erase offsets of 40, 60, 80 and 100. The brush menu's icon
                // shows the chosen size and the menu closes with animation.
                drawView.setEraseOffset(40);
                brushSize1Button.setSelected(true);

                brushMenu.getMenuIconView().setImageResource(R.drawable.ic_brush_1);
                brushMenu.close(true);
                break;
            case R.id.brush_size_2_button:

                resetBrushButtons();
                drawView.setEraseOffset(60);
                brushSize2Button.setSelected(true);

                brushMenu.getMenuIconView().setImageResource(R.drawable.ic_brush_2);
                brushMenu.close(true);
                break;

            case R.id.brush_size_3_button:

                resetBrushButtons();
                drawView.setEraseOffset(80);
                brushSize3Button.setSelected(true);

                brushMenu.getMenuIconView().setImageResource(R.drawable.ic_brush_3);
                brushMenu.close(true);
                break;
            case R.id.brush_size_4_button:

                resetBrushButtons();
                drawView.setEraseOffset(100);
                brushSize4Button.setSelected(true);

                brushMenu.getMenuIconView().setImageResource(R.drawable.ic_brush_4);
                brushMenu.close(true);
                break;


            case R.id.undoButton:
                Log.d(drawView.tag, "Undo");
                // Undo moves historyIndex back one step and copies that entry's pixels into
                // resultBitmap. flipHistory is indexed like history, and the flag of the step
                // being left says whether it mirrored sourceBitmap; a second horizontal mirror
                // cancels it. Example: with 3 entries and index 2, the index becomes 1,
                // flipHistory[2] is checked and entry 1 is shown.
                drawView.resetTouchState();
                if (drawView.history != null && drawView.history.size() > 0 && drawView.historyIndex > 0) {
                    drawView.historyIndex--;
                    // the undone step flipped the picture, so flip it back
                    if (drawView.flipHistory.get(drawView.historyIndex + 1)) {
                        // preScale(-1, 1) mirrors across the vertical axis, and createBitmap with
                        // this matrix returns a new bitmap. Its pixels are also copied into
                        // sourcePixels so that the array and sourceBitmap match.
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0F, 1.0F);
                        Bitmap source = drawView.sourceBitmap;
                        Bitmap flipped = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                                drawView.sourceBitmap.getHeight(), matrix, true);
                        drawView.sourceBitmap = flipped;
                        flipped.getPixels(drawView.sourcePixels, 0, flipped.getWidth(), 0, 0,
                                drawView.sourceBitmap.getWidth(), drawView.sourceBitmap.getHeight());
                    }
                    // Each history entry must hold at least bitmapWidth × bitmapHeight ints, read
                    // row by row with a stride of bitmapWidth.
                    drawView.resultBitmap.setPixels(drawView.history.get(drawView.historyIndex), 0,
                            drawView.bitmapWidth, 0, 0, drawView.bitmapWidth, drawView.bitmapHeight);
                    drawView.invalidate();
                }
                updateUndoButton();
                updateRedoButton();
                break;

            case R.id.redoButton:
                Log.d(drawView.tag, "Redo");
                drawView.resetTouchState();
                if (drawView.history != null && drawView.history.size() > 0
                        && drawView.historyIndex < drawView.history.size() - 1) {
                    // Redo moves forward first and then checks the flag of the step it now enters,
                    // the mirror of undo, which checks the step it leaves. Example: with 3 entries
                    // and index 0, the index becomes 1 and flipHistory[1] decides whether to flip.
                    int index = ++drawView.historyIndex;
                    // the redone step flips the picture
                    if (drawView.flipHistory.get(index)) {
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0F, 1.0F);
                        Bitmap source = drawView.sourceBitmap;
                        Bitmap flipped = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                                drawView.sourceBitmap.getHeight(), matrix, true);
                        drawView.sourceBitmap = flipped;
                        flipped.getPixels(drawView.sourcePixels, 0, flipped.getWidth(), 0, 0,
                                drawView.sourceBitmap.getWidth(), drawView.sourceBitmap.getHeight());
                    }
                    drawView.resultBitmap.setPixels(drawView.history.get(drawView.historyIndex), 0,
                            drawView.bitmapWidth, 0, 0, drawView.bitmapWidth, drawView.bitmapHeight);
                    drawView.invalidate();
                }
                updateUndoButton();
                updateRedoButton();
                break;
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_editor);

        // eraser and drawer
        eraserLayout = findViewById(R.id.eraser_layout);
        undoRedoLayout = findViewById(R.id.undo_redo);

        adManager = new InterstitialAdLoader(this);

        this.backButton = (ImageView) findViewById(R.id.back);
        this.doneButton = (ImageView) findViewById(R.id.done);
        this.stickersLayout = (LinearLayout) findViewById(R.id.stickers);
        this.emojiLayout = (LinearLayout) findViewById(R.id.emoji);
        this.frameLayout = (LinearLayout) findViewById(R.id.frame);
        this.textLayout = (LinearLayout) findViewById(R.id.text);
        this.backgroundLayout = (LinearLayout) findViewById(R.id.bg);
        this.filtersLayout = (LinearLayout) findViewById(R.id.filters);
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);
        this.imageView = (ImageView) findViewById(R.id.fullimg);
        this.titleView = (TextView) findViewById(R.id.title);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.filtersPanel = (RelativeLayout) findViewById(R.id.filersrelative);
        this.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.sfr), PorterDuff.Mode.MULTIPLY);
        // Must come after adManager is created, because addBannerAd writes into the loader's
        // fields.
        addBannerAd();

        // Default Drawable to draw
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.hearto);

        // The bundled drawable goes into the drawing view straight away, independent of the
        // picture being loaded from the uri.
        loadBitmap(bitmap2,false);
        eraseButton = findViewById(R.id.erase_sub_button);
        eraseButton.setOnClickListener(this);

        unEraseButton = findViewById(R.id.unerase_sub_button);
        unEraseButton.setOnClickListener(this);

        brushSize1Button = findViewById(R.id.brush_size_1_button);
        brushSize1Button.setOnClickListener(this);

        brushSize2Button = findViewById(R.id.brush_size_2_button);
        brushSize2Button.setOnClickListener(this);

        brushSize3Button = findViewById(R.id.brush_size_3_button);
        brushSize3Button.setOnClickListener(this);

        brushSize4Button = findViewById(R.id.brush_size_4_button);
        brushSize4Button.setOnClickListener(this);

        undoButton = findViewById(R.id.undoButton);
        undoButton.setOnClickListener(this);

        redoButton = findViewById(R.id.redoButton);
        redoButton.setOnClickListener(this);

        closeButton = findViewById(R.id.close);

        // Needs drawView (from loadBitmap) and the undo/redo buttons, so it must come after them.
        updateRedoButton();
        updateUndoButton();

        menuItems = findViewById(R.id.menu_items);

        brushMenu = findViewById(R.id.option_brush);
        sizeMenu = findViewById(R.id.option_size);

        sizeMenu.setIconAnimated(false);
        brushMenu.setIconAnimated(false);


        // Expects a String extra named uri; the value is parsed without any check.
        this.imageUri = Uri.parse((String) getIntent().getSerializableExtra("uri"));
        // The title font is read from the assets root, not from the fonts/ folder that addText
        // uses.
        this.titleView.setTypeface(Typeface.createFromAsset(getAssets(), "Pacifico-Regular.ttf"));

        // Each dialog is created once here, given this activity as its editor, and then shown from
        // the click listeners below.
        backgroundDialog = new BackgroundDialog();
        backgroundDialog.editor = this;

        emojiDialog = new EmojiDialog();
        emojiDialog.editor = this;

        stickerDialog = new EmojiStickerDialog();
        stickerDialog.editor = this;

        frameDialog = new EmojiStickerSheet();
        frameDialog.photoEditor =this;

        // Loads the uri as a still bitmap: GIF animation off, no transformation, automatic disk
        // caching. Both callbacks return false, so Glide still delivers to imageView itself. On
        // failure the bitmap fields are left as they were.
        Glide.with(getApplicationContext()).asBitmap().load(this.imageUri).apply(((RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontTransform()).set(GifOptions.DISABLE_ANIMATION, Boolean.valueOf(true))).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataOrigin, boolean isFirstResource) {
                Bitmap bitmap = (Bitmap) resource;
                // Here originalBitmap and bitmap are the one Glide bitmap, while tempBitmap and
                // previewBitmap are separate mutable copies of it.
                PhotoEditor.originalBitmap = bitmap;
                PhotoEditor.this.tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                PhotoEditor photoEditor = PhotoEditor.this;
                photoEditor.previewBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                PhotoEditor.this.imageView.setImageBitmap(PhotoEditor.originalBitmap);
                PhotoEditor.this.bitmap = bitmap;
                return false;
            }
        }).into(this.imageView);



        this.backButton.setOnClickListener(new SaveClickListener(this));

        this.doneButton.setOnClickListener(new ShowAdClickListener(this));
        // "connectivity" is the name of the connectivity system service. With no service, no
        // active network or no connection, a toast is shown and setup carries on.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
        NetworkInfo activeNetworkInfo;

        if (!(connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null && activeNetworkInfo.isConnected())) {
            Toast.makeText(this, "Something went wrong !!", Toast.LENGTH_SHORT).show();
        }

        ((ImageView) findViewById(R.id.bckfilters)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the filter panel brings the main menu back.
                PhotoEditor.this.filtersPanel.setVisibility(View.GONE);
                PhotoEditor.this.menuItems.setVisibility(View.VISIBLE);
            }
        });



        this.backgroundLayout.setOnClickListener(new ShowDialogClickListener(this));

        this.emojiLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each overlay button hides the filter panel before showing its dialog through the
                // support fragment manager.
                PhotoEditor.this.filtersPanel.setVisibility(View.GONE);
                emojiDialog.show(getSupportFragmentManager(), emojiDialog.getTag());

            }
        });

        this.stickersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoEditor.this.filtersPanel.setVisibility(View.GONE);
                stickerDialog.show(getSupportFragmentManager(), stickerDialog.getTag());
            }
        });

        this.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoEditor.this.filtersPanel.setVisibility(View.GONE);
                frameDialog.show(getSupportFragmentManager(), frameDialog.getTag());
            }
        });

        this.filtersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a new adapter and a new FilterFragment, replacing
                // filterFragment, which onActivityResult later passes new pictures to. The
                // fragment reports back to this activity as its listener.
                FilterPagerAdapter adapter = new FilterPagerAdapter(PhotoEditor.this.getSupportFragmentManager());
                PhotoEditor photoEditor = PhotoEditor.this;
                photoEditor.filterFragment = new FilterFragment();
                FilterFragment filterFragment = PhotoEditor.this.filterFragment;
                filterFragment.listener = photoEditor;
                adapter.fragments.add(filterFragment);
                adapter.titles.add("Filters");
                PhotoEditor.this.viewPager.setAdapter(adapter);
                PhotoEditor.this.filtersPanel.setVisibility(View.VISIBLE);
                PhotoEditor.this.menuItems.setVisibility(View.GONE);
            }
        });

        this.textLayout.setOnClickListener(new AddTextClickListener(this));

        // The sticker section

        stickerView = findViewById(R.id.sticker_view);

        // Each icon gets a position value and the event that runs when it is tapped; the three
        // icons are handed to the sticker view together.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_delete), 0);
        deleteIcon.iconEvent = new DeleteIconEvent();
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_flip), 3);
        flipIcon.iconEvent = new FlipHorizontallyEvent();

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_zoom), 1);
        zoomIcon.iconEvent = new ZoomIconEvent();

        List icons = new ArrayList<>();
        icons.add(deleteIcon);
        icons.add(flipIcon);
        icons.add(zoomIcon);

        stickerView.setIcons(icons);
        stickerView.locked = false;
        stickerView.invalidate();
        stickerView.constrained = true;
        stickerView.postInvalidate();

        zoomIcon.iconEvent = new ZoomIconEvent();
        stickerView.onStickerOperationListener = new StickerView.OnStickerOperationListener() {
        };
        closeButton.setOnClickListener(new ClearStickersClickListener(this));

    }

    @Override
    public void onDestroy() {
        InterstitialAdLoader interstitialAdLoader = this.adManager;
        if (!(interstitialAdLoader == null || interstitialAdLoader.bannerLayout == null)) {
            IronSource.destroyBanner(interstitialAdLoader.bannerLayout);
        }
        InterstitialAdLoader interstitialAdLoader2 = this.adManager;
        if (interstitialAdLoader2 != null) {
            AdView adView = interstitialAdLoader2.bannerView;
            if (adView != null) {
                adView.destroy();
            }
        }
        // Ads
        InterstitialAdLoader interstitialAdLoader3 = this.adManager;
        if (!(interstitialAdLoader3 == null || interstitialAdLoader3.interstitialAd == null)) {
            InterstitialAd interstitialAd = this.adManager.interstitialAd;
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adManager != null) {
            // IronSource is told of the pause, and of the resume below, using the activity the
            // loader was built with.
            IronSource.onPause(this.adManager.activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adManager != null) {
            IronSource.onResume(this.adManager.activity);
        }
    }

    /**
     * Shows progress and a HUD, stores the drawing mode and switches drawView to mode 1995 for the
     * save, then restores the mode, hides the HUD and shows a toast.
     */
    public class SaveImageTask extends AsyncTask<File, Void, File> {
        public final PhotoEditor editor = PhotoEditor.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PhotoEditor.this.progressBar.setVisibility(View.VISIBLE);
            PhotoEditor.this.doneButton.setVisibility(View.GONE);
            ProgressHudHelper.showHud(PhotoEditor.this, "Saving...", null);
            PhotoEditor photoEditor = PhotoEditor.this;
            photoEditor.savedMode = photoEditor.drawView.getMode();
            PhotoEditor.this.drawView.setMode(1995);
        }

        @Override
        protected File doInBackground(File... fileArr) {
            // Needs at least two files. It only posts a SaveStickerRunnable, given this task and
            // every file, to the UI thread, and returns the second file.
            File file = fileArr[1];
            runOnUiThread(new SaveStickerRunnable(this,fileArr));
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            PhotoEditor.this.progressBar.setVisibility(View.GONE);
            PhotoEditor.this.doneButton.setVisibility(View.VISIBLE);
            PhotoEditor photoEditor = PhotoEditor.this;
            photoEditor.drawView.setMode(photoEditor.savedMode);
            Toast.makeText(PhotoEditor.this, "PICTURE SAVED", Toast.LENGTH_SHORT).show();
            ProgressHudHelper.dismissHud();
        }
    }

    /**
     * Pages come from two parallel lists that the caller fills before setAdapter. fragments and
     * titles must grow together, since a page's title is looked up at the same position.
     */
    public static class FilterPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();

        public final List<String> titles = new ArrayList<>();

        public FilterPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
