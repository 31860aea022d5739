package app.notifications;

import androidx.core.app.NotificationCompat;

import java.util.List;

/**
 * Fills a notification each time it is built, see BaseNotification.show: onBuildStart first,
 * then onBuild with the builder after the notification's own fields are set.
 */
public interface NotificationListener {
    /** Recomputes what the next build shows. */
    void onBuildStart();

    /**
     * Sets the listener's content on the builder. Pictures that the notification uses go into
     * images, which the notification keeps until its next build.
     */
    void onBuild(NotificationCompat.Builder builder, List images);
}
