package com.seldezo.ui;

/**
 * Hilt entry point used to inject an AddUserActivity's members.
 */
@af.e_2
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = AddUserActivity.class)
public interface AddUserActivityInjector {
    void injectAddUserActivity(AddUserActivity addUserActivity);
}
