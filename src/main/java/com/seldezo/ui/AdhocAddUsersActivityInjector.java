package com.seldezo.ui;

/**
 * Hilt entry point that injects fields into AdhocAddUsersActivity.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AdhocAddUsersActivity.class)
public interface AdhocAddUsersActivityInjector
{
	void inject(AdhocAddUsersActivity adhocAddUsersActivity);
}
