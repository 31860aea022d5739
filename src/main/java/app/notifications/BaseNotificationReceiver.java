/*
 * Injects this receiver's dependencies once, on its first broadcast. onReceive checks the volatile
 * flag, then checks it again while holding the lock, so calls that race past the first check still
 * inject only once. The cast in the injection needs the runtime object to be a
 * NotificationIconReceiver.
 */
package app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.internal.j0_2;
import com.seldezo.ui.notifications.NotificationIconReceiver;

public abstract class BaseNotificationReceiver extends BroadcastReceiver {

    public volatile boolean registered = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!registered) {
            synchronized (lock) {
                if (!registered) {
                    ((NotificationIconInjector) j0_2.generatedComponent(context))
                            .inject((NotificationIconReceiver) this);

                    registered = true;
                }
            }
        }
    }
}
