package com.seldezo.ui;

/**
 * Hilt entry point used to inject a ProfileActivity's members.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ProfileActivity.class)
public interface ProfileActivityInjector {
    void injectProfileActivity(ProfileActivity profileActivity);
}
