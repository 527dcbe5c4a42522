/*
 * Wraps a context and, on Android 8.0 and later, registers the app's notification channel as soon
 * as it is built. Notifications posted through it can then use that channel id.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class NotificationChannelContext extends ContextWrapper {
    private static final String CHANNEL_ID = "9999";
    private static final String CHANNEL_NAME = "EmojiPhotoEditorGreen";
    public NotificationManager notificationManager;

    public NotificationChannelContext(Context context) {
        super(context);
        // Notification channels exist only from API 26. Older versions need no registration.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // The field is always null at this point in the constructor, so the manager is fetched
            // from the system service.
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService("notification");
            }
            // Creating a channel whose id already exists does not duplicate it, so each
            // construction is harmless.
            notificationManager.createNotificationChannel(channel);
        }
    }
}
