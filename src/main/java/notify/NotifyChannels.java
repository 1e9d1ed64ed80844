package notify;

import android.app.NotificationChannel;

/**
 * Builds notification channels (API 26+); the caller registers them with NotificationManager.
 */
public final class NotifyChannels {
    private NotifyChannels() {
    }

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
