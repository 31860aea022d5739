package com.seldezo.ui;

/**
 * Hilt entry point that injects fields into NotificationsActivity.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = NotificationsActivity.class)
public interface NotificationsActivityInjector
{
	void injectNotificationsActivity(NotificationsActivity notificationsActivity);
}
