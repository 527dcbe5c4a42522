/*
 * Publishes the application as the shared static context at startup, then registers the
 * notification channel.
 */
package maa.emoji_background_photo_editor;

import android.app.Application;

import app.ads.NotificationChannelContext;
import app.core.AppContextHolder;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.context = this;
        // registers the app's notification channel
        new NotificationChannelContext(this);
    }
}
