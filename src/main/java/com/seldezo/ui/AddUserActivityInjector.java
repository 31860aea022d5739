/*
 * Hilt entry point in the activity component; its one method injects dependencies into a given
 * AddUserActivity.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AddUserActivity.class)
public interface AddUserActivityInjector {
    void injectAddUserActivity(AddUserActivity addUserActivity);
}
