package app.core;

import android.content.Context;

/**
 * Holds the application context, set by the Application when it starts.
 */
public class AppContextHolder {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
