package com.seldezo.ui;

/**
 * Hilt entry point used to inject a SigninActivity's members.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SigninActivity.class)
public interface SigninActivityInjector {
    void injectSigninActivity(SigninActivity signinActivity);
}
