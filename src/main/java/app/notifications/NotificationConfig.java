/*
 * Adds an importance value to BaseNotification without changing how it is built.
 */
package app.notifications;

import android.content.Context;

public class NotificationConfig extends BaseNotification {
    public int importance;

    public NotificationConfig(Context context, int id) {
        super(context, id);
    }
}
