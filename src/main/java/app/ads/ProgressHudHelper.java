/*
 * Shows a modal, non-cancelable progress HUD for an activity and keeps a static handle so other
 * classes can test and dismiss it. On first use it also caches the screen size in dp in
 * ScreenSizeHolder. The ad loader and the listeners call showHud before a load, then isHudShowing
 * and dismissHud when it ends.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import maa.emoji_background_photo_editor.R;

/**
 * Keeps at most one HUD, in currentHud. showHud dismisses the previous HUD before replacing it.
 */
public class ProgressHudHelper {

    public static KProgressHUD currentHud;

    public static void dismissHud() {
        // A no-op when no HUD exists or it is already hidden.
        if (currentHud != null && currentHud.isShowing()) {
            currentHud.dismiss();
        }
    }

    public static boolean isHudShowing() {
        if (currentHud != null) {
            return currentHud.isShowing();
        } else {
            return false;
        }
    }

    public static void showHud(Activity activity, String label, String detail) {
        // The old HUD is dismissed even if it is showing, so at most one is visible.
        if (currentHud != null) {
            currentHud.dismiss();
        }

        // Measured once per process: a 1080 px wide screen at density 3.0 gives a width of 360.
        if (ScreenSizeHolder.screenSize == null) {
            WindowManager windowManager = (WindowManager) activity.getSystemService("window");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            ScreenSizeHolder.ScreenSize screenSize = new ScreenSizeHolder.ScreenSize();
            ScreenSizeHolder.screenSize = screenSize;
            screenSize.width = ((float) displayMetrics.widthPixels) / displayMetrics.density;
            screenSize.height = ((float) displayMetrics.heightPixels) / displayMetrics.density;
        }

        new Point((int) (ScreenSizeHolder.screenSize.width / 2.0f), (int) (ScreenSizeHolder.screenSize.height / 4.0f));

        KProgressHUD hud = new KProgressHUD(activity);
        hud.setStyle(1);

        // The label is stored for later inflation and also applied now if the text view already
        // exists.
        hud.progressDialog.label = label;
        if (hud.progressDialog.labelText != null) {
            hud.progressDialog.labelText.setText(label);
            hud.progressDialog.labelText.setVisibility(View.VISIBLE);
        }

        // The details line is cleared and hidden, so the detail argument is never displayed.
        hud.progressDialog.detailsLabel = null;
        if (hud.progressDialog.detailsText != null) {
            hud.progressDialog.detailsText.setVisibility(View.GONE);
        }

        hud.windowColor = activity.getResources().getColor(R.color.color_565859);
        // The user cannot cancel it, so it stays up until dismissHud or showHud closes it.
        hud.progressDialog.setCancelable(false);
        hud.progressDialog.setOnCancelListener(null);
        hud.dimAmount = 0.5f;

        currentHud = hud;
        // A newly built HUD is not yet showing, so this branch runs on every call.
        if (!currentHud.isShowing()) {
            currentHud.finished = false;
            currentHud.progressDialog.show();
        }
    }

}
