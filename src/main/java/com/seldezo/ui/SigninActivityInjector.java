package com.seldezo.ui;

/**
 * Hilt entry point used to inject a SigninActivity's members.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ne.a_2.class)
@ye.a_2(topLevelClass = SigninActivity.class)
public interface SigninActivityInjector {
    void injectSigninActivity(SigninActivity signinActivity);
}
