/*
 * Drives the launcher and the PhotoEditor activity under Robolectric with a real PNG on disk, and
 * checks what a user would see. The cases cover the chooser hand-off, the loaded picture and heart
 * background, the banner fallback, clearing, the discard prompt, lifecycle calls into the ad SDKs,
 * the notification channel and the progress HUD. Tests that need a picture write one with
 * picture(). idle() then runs work that listeners and dialog buttons posted to the main looper, so
 * the asserts after it see that work done.
 */
package maa.emoji_background_photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdView;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.InterstitialAdLoader;
import app.ads.ProgressHudHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.xiaopo.flying.sticker.DrawableSticker;
import drawing.DrawView;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Gives each test its own directory, removed afterwards. newFile refuses a name that already
     * exists, so picture() can run only once per test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File picture() throws Exception {
        // A 120x90 all-blue bitmap saved as lossless PNG, so after decoding the tests can read
        // Color.BLUE back at any pixel, such as (5, 5).
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs the main-looper tasks that are due, such as a dialog dismiss posted by a button click,
     * so the following asserts see their effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensChooserThenEditorWithPickedUri() throws Exception {
        File file = picture();
        StartApp.installPicker();
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        // During setup the launcher starts the picker by itself, wrapped in a chooser, with
        // request code 9162.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(9162, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri uri = Uri.fromFile(file);
        // Delivering RESULT_OK with the picked file's Uri should start PhotoEditor with that Uri
        // as the string extra "uri" and finish the launcher.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Intent open = shadow.getNextStartedActivity();
        assertEquals(PhotoEditor.class.getName(), open.getComponent().getClassName());
        assertEquals(uri.toString(), open.getStringExtra("uri"));
        assertTrue(launcher.isFinishing());
        // with no external cache the chooser opens all the same
        shadow = shadowOf(Robolectric.buildActivity(NoExternalCache.class).setup().get());
        assertEquals(9162, shadow.getNextStartedActivityForResult().requestCode);
    }

    /**
     * Overrides only getExternalCacheDir, so any difference in behaviour comes from how the
     * launcher handles a null cache directory.
     */
    public static class NoExternalCache extends MainActivity {
        @Override public File getExternalCacheDir() { return null; }
    }

    @Test
    public void editorOpensWithPictureBackgroundAndControls() throws Exception {
        // offline
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, opening the editor is expected to leave the toast "Something
        // went wrong !!", which is checked last.
        PhotoEditor editor = StartApp.openEditor(picture());
        // tempBitmap, previewBitmap and the image view all show the blue picture. bitmap is the
        // very object held in the static originalBitmap, which is compared by identity, not
        // equality.
        assertEquals(Color.BLUE, editor.tempBitmap.getPixel(5, 5));
        assertEquals(Color.BLUE, editor.previewBitmap.getPixel(5, 5));
        assertTrue(editor.bitmap == PhotoEditor.originalBitmap);
        assertEquals(Color.BLUE, ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap().getPixel(5, 5));
        // the heart background fills a DrawView in mainLayout, which is laid out and shows
        DrawView drawView = (DrawView) editor.mainLayout.getChildAt(0);
        // A non-zero size proves that setup laid the DrawView out, not merely added it.
        assertTrue(drawView.getWidth() > 0 && drawView.getHeight() > 0);
        // Mode 0, and a redo button that is disabled at alpha 0.3, form the starting state before
        // any drawing.
        assertEquals(0, drawView.getMode());
        assertFalse(editor.redoButton.isEnabled());
        assertEquals(0.3f, editor.redoButton.getAlpha(), 0f);
        assertTrue(editor.titleView.getTypeface() != null);
        assertEquals("Something went wrong !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerFallsBackToFacebookThenHidesWhenBothFail() throws Exception {
        PhotoEditor editor = StartApp.openEditor(picture());
        InterstitialAdLoader loader = editor.adManager;
        FrameLayout container = editor.findViewById(R.id.bannerContainer);
        // After setup, the Facebook AdView sits in bannerContainer, while the IronSource banner
        // layout has been detached.
        assertTrue(loader.bannerView != null && loader.bannerView.getParent() == container);
        // the failed IronSource banner was taken out of the container
        assertNull(loader.bannerLayout.getParent());
        // With both banners failed, bannerFailed is set, and both the container and its loading
        // text are GONE.
        assertTrue(loader.bannerFailed);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, loader.loadingText.getVisibility());
        // a later failure replaces the Facebook banner instead of stacking another
        AdView first = loader.bannerView;
        // A second IronSource failure, reported with a null error, must destroy and detach the
        // previous Facebook banner before adding a new one.
        new app.ads.BannerAdListener(loader).onBannerAdLoadFailed(null);
        idle();
        assertTrue(first.destroyed);
        assertNull(first.getParent());
        assertEquals(2, container.getChildCount());  // the loading text and the new banner
        assertTrue(container.getChildAt(1) == loader.bannerView);
        // a Facebook success would show it again
        new app.ads.FacebookBannerListener(loader).onAdLoaded(loader.bannerView);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertFalse(loader.bannerFailed);
    }

    @Test
    public void clearRemovesBackgroundAndEveryStickerAndShowsMenu() throws Exception {
        PhotoEditor editor = StartApp.openEditor(picture());
        editor.stickerView.addSticker(new DrawableSticker(new ColorDrawable(Color.RED)));
        editor.stickerView.addSticker(new DrawableSticker(new ColorDrawable(Color.GREEN)));
        // The menu is hidden first, so the assert proves that the close button shows it again.
        editor.menuItems.setVisibility(View.GONE);
        // The close button is expected to empty mainLayout, drop both stickers and clear the
        // handling sticker.
        editor.closeButton.performClick();
        assertEquals(0, editor.mainLayout.getChildCount());
        assertEquals(0, editor.stickerView.getStickerCount());
        assertNull(editor.stickerView.handlingSticker);
        assertEquals(View.VISIBLE, editor.menuItems.getVisibility());
    }

    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        PhotoEditor editor = StartApp.openEditor(picture());
        // The back button and onBackPressed both show the discard prompt. The negative button only
        // closes it; the positive one finishes the activity.
        editor.backButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The AlertDialog button posts its dismiss to the main looper, so the looper must run
        // before isShowing is read.
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void lifecycleReachesIronSourceAndDestroyReleasesAds() throws Exception {
        // The activity is built directly rather than through openEditor, so the test holds the
        // ActivityController and can step the lifecycle.
        ActivityController<PhotoEditor> controller = Robolectric.buildActivity(PhotoEditor.class,
                new Intent().putExtra("uri", Uri.fromFile(picture()).toString())).setup();
        idle();
        PhotoEditor editor = controller.get();
        controller.pause();
        // onPause and onResume are expected to reach IronSource, which the test observes through
        // its paused flag.
        assertTrue(IronSource.paused);
        controller.resume();
        assertFalse(IronSource.paused);
        // Loads a Facebook interstitial with empty callbacks, so interstitialAd exists and destroy
        // has something to release.
        editor.adManager.loadFacebookInterstitial(new InterstitialAdLoader.InterstitialCallback() {
            public void onAdFailed() { }
            public void onAdClosed() { }
        });
        // The banner is kept in a local before destroy, so the assert below still reaches it after
        // the lifecycle ends.
        AdView bannerView = editor.adManager.bannerView;
        // Destroy is expected to release the IronSource banner layout, the Facebook banner and the
        // interstitial.
        controller.pause().stop().destroy();
        assertTrue(editor.adManager.bannerLayout.destroyed);
        assertTrue(bannerView.destroyed);
        assertTrue(editor.adManager.interstitialAd.destroyed);
    }

    @Test
    public void applicationRegistersNotificationChannel() {
        // The application is expected to create channel "9999" at start, so no activity is needed.
        // If the channel is missing, getNotificationChannel returns null and the next line throws
        // a NullPointerException.
        NotificationChannel channel = ((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("9999");
        assertEquals("EmojiPhotoEditorGreen", channel.getName().toString());
    }

    @Test
    public void hudKeepsOneAtATime() throws Exception {
        // A plain Activity is enough, because ProgressHudHelper keeps the HUD in its static
        // currentHud.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first HUD should carry the given label, the color_565859 window colour and a dim of
        // 0.5, and it should not be cancellable.
        ProgressHudHelper.showHud(activity, "Saving...", null);
        KProgressHUD first = ProgressHudHelper.currentHud;
        assertTrue(ProgressHudHelper.isHudShowing());
        assertEquals("Saving...", first.progressDialog.labelText.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color_565859), first.windowColor);
        assertEquals(0.5f, first.dimAmount, 0f);
        assertFalse(shadowOf(first.progressDialog).isCancelable());

        // Showing a second HUD must dismiss the first rather than stack on top of it.
        ProgressHudHelper.showHud(activity, "Loading Ad...", null);
        assertFalse(first.isShowing());
        assertTrue(ProgressHudHelper.isHudShowing());
        ProgressHudHelper.dismissHud();
        assertFalse(ProgressHudHelper.isHudShowing());
        // Dismissing hides the HUD but leaves currentHud set, so callers must use isHudShowing
        // rather than a null check.
        assertNotNull(ProgressHudHelper.currentHud);
    }
}
