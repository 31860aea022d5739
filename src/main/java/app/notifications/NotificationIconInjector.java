/*
 * Hilt entry point on the singleton component. BaseNotificationReceiver casts the generated
 * component to this type to inject a NotificationIconReceiver.
 */
package app.notifications;

import com.seldezo.ui.notifications.NotificationIconReceiver;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = NotificationIconReceiver.class)
public interface NotificationIconInjector {

    void inject(NotificationIconReceiver receiver);
}
