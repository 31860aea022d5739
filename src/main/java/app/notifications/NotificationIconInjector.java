package app.notifications;

import com.seldezo.ui.notifications.NotificationIconReceiver;

@af.EntryPointMarker
@dagger.hilt.d_2(ze.InjectionComponent.class)
@ye.TopLevelOrigin(topLevelClass = NotificationIconReceiver.class)
public interface NotificationIconInjector {

    /**
     * Hilt entry point that BaseNotificationReceiver uses to inject itself on its first broadcast.
     */
    void inject(NotificationIconReceiver receiver);
}
