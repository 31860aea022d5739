package com.seldezo.ui;

/**
 * Hilt entry point that injects fields into NotificationsActivity.
 */
@af.GeneratedEntryPoint
@dagger.hilt.InstallIn(ne.ActivityComponent.class)
@ye.OriginatingElement(topLevelClass = NotificationsActivity.class)
public interface NotificationsActivityInjector
{
	void injectNotificationsActivity(NotificationsActivity notificationsActivity);
}
