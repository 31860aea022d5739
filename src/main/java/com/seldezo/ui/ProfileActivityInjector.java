package com.seldezo.ui;

/**
 * Hilt entry point used to inject a ProfileActivity's members.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = ProfileActivity.class)
public interface ProfileActivityInjector {
    void injectProfileActivity(ProfileActivity profileActivity);
}
