/*
 * Process-wide cache of the screen size in dp, filled once by ProgressHudHelper.showHud.
 */
package app.ads;

public class ScreenSizeHolder {
    public static class ScreenSize {
        public float width;
        public float height;
    }

    public static ScreenSize screenSize;
}
