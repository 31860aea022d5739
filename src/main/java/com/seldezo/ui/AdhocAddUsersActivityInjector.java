package com.seldezo.ui;

/**
 * Hilt entry point that injects fields into AdhocAddUsersActivity.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = AdhocAddUsersActivity.class)
public interface AdhocAddUsersActivityInjector
{
	void inject(AdhocAddUsersActivity adhocAddUsersActivity);
}
