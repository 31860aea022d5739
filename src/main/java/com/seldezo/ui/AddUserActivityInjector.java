package com.seldezo.ui;

/**
 * Hilt entry point used to inject an AddUserActivity's members.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AddUserActivity.class)
public interface AddUserActivityInjector {
    void injectAddUserActivity(AddUserActivity addUserActivity);
}
