package com.seldezo.ui;

/**
 * Hilt entry point used to inject an AddUserActivity's members.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ne.a_2.class)
@ye.a_2(topLevelClass = AddUserActivity.class)
public interface AddUserActivityInjector {
    void injectAddUserActivity(AddUserActivity addUserActivity);
}
