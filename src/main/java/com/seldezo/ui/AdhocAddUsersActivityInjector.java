/*
 * Hilt entry point in the activity component; through it, AdhocAddUsersActivity receives its
 * injected members.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AdhocAddUsersActivity.class)
public interface AdhocAddUsersActivityInjector
{
	void inject(AdhocAddUsersActivity adhocAddUsersActivity);
}
