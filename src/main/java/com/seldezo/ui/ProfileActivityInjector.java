/*
 * Hilt entry point in the activity component; its one method injects dependencies into a given
 * ProfileActivity.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ProfileActivity.class)
public interface ProfileActivityInjector {
    void injectProfileActivity(ProfileActivity profileActivity);
}
