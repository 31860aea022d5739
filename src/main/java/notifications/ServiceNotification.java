package notifications;

import app.jobs.NotificationEnvironment;
import app.notifications.StatusNotification;

/** The service's ongoing status notification, which also tells whether it runs in the foreground. */
public abstract class ServiceNotification extends StatusNotification {
    /** Whether the service currently shows itself as a foreground notification. */
    public boolean foregroundShown;

    public ServiceNotification(NotificationEnvironment host, int id, String tag) {
        super(host, id, tag);
    }
}
