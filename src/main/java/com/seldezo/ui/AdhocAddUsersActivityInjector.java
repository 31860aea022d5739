package com.seldezo.ui;

/**
 * Hilt entry point that injects fields into AdhocAddUsersActivity.
 */
@af.GeneratedEntryPoint
@dagger.hilt.InstallIn(ne.ActivityComponent.class)
@ye.OriginatingElement(topLevelClass = AdhocAddUsersActivity.class)
public interface AdhocAddUsersActivityInjector
{
	void inject(AdhocAddUsersActivity adhocAddUsersActivity);
}
