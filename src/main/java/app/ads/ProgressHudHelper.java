package app.ads;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import maa.emoji_background_photo_editor.R;

/**
 * Keeps at most one HUD, in currentHud. showHud calls a() on the previous HUD before replacing it.
 */
public class ProgressHudHelper {

    public static com.kaopiz.kprogresshud.e currentHud;

    public static void dismissHud() {
        if (currentHud != null && currentHud.b()) {
            currentHud.a();
        }
    }

    /**
     * Returns false when no HUD has been created yet.
     */
    public static boolean isHudShowing() {
        if (currentHud != null) {
            return currentHud.b();
        } else {
            return false;
        }
    }

    public static void showHud(Activity activity, String label, String detail) {
        if (currentHud != null) {
            currentHud.a();
        }

        // Screen size in dp is computed once and then reused for the process. For example,
        // 1080x1920 px at density 3 gives 360x640.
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

        com.kaopiz.kprogresshud.e hud = new com.kaopiz.kprogresshud.e(activity);
        hud.c(1);

        hud.a.f = label;
        if (hud.a.d != null) {
            hud.a.d.setText(label);
            hud.a.d.setVisibility(0);
        }

        hud.a.h = null;
        if (hud.a.e != null) {
            hud.a.e.setVisibility(View.GONE);
        }

        hud.c = activity.getResources().getColor(R.color.color_565859);
        hud.a.setCancelable(false);
        hud.a.setOnCancelListener(null);
        hud.b = 0.5f;

        // Stored before showing, so isHudShowing and dismissHud act on this instance.
        currentHud = hud;
        if (!currentHud.b()) {
            currentHud.g = false;
            currentHud.a.show();
        }
    }

}
