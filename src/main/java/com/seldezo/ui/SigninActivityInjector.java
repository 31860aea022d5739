/*
 * Hilt entry point in the activity component; its one method injects dependencies into a given
 * SigninActivity.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SigninActivity.class)
public interface SigninActivityInjector {
    void injectSigninActivity(SigninActivity signinActivity);
}
