/*
 * Hilt entry point in the activity component; through it, NotificationsActivity receives its
 * injected members.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = NotificationsActivity.class)
public interface NotificationsActivityInjector
{
	void injectNotificationsActivity(NotificationsActivity notificationsActivity);
}
