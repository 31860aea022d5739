package com.seldezo.ui;

/**
 * Hilt entry point used to inject a SigninActivity's members.
 */
@af.e_2
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = SigninActivity.class)
public interface SigninActivityInjector {
    void injectSigninActivity(SigninActivity signinActivity);
}
