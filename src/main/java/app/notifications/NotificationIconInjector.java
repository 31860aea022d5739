package app.notifications;

import com.seldezo.ui.notifications.NotificationIconReceiver;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ze.a_2.class)
@ye.a_2(topLevelClass = NotificationIconReceiver.class)
public interface NotificationIconInjector {

    /**
     * Hilt entry point that BaseNotificationReceiver uses to inject itself on its first broadcast.
     */
    void inject(NotificationIconReceiver receiver);
}
