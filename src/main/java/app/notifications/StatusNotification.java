/*
 * Base for status notifications. The constructor creates the notification config for the host
 * context, id and tag. It marks the config ongoing, turns off auto-cancel, sets the host's
 * open-app intent as the content intent and sets the number to zero. onBuild applies a decorated
 * custom-view style and one shared group key to every status notification.
 */
package app.notifications;

import androidx.core.app.NotificationCompat;

import java.util.List;

import app.jobs.NotificationEnvironment;

public abstract class StatusNotification implements NotificationListener {
    public final NotificationConfig notificationBuilder;
    public final NotificationEnvironment host;
    public boolean enabled;

    public StatusNotification(NotificationEnvironment host, int id, String tag) {
        this.host = host;
        notificationBuilder = BaseNotification.createInstance(host.getContext(), id, tag);
        notificationBuilder.ongoing = true;
        notificationBuilder.autoCancel = false;
        notificationBuilder.contentIntent = host.getOpenAppIntent();
        notificationBuilder.number = 0;
    }

    @Override
    public void onBuild(NotificationCompat.Builder builder, List list) {
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setGroup("SELDEZO_STATUS_NOTIFICATIONS_GROUP");
    }
}
