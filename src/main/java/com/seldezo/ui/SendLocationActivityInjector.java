package com.seldezo.ui;

/**
 * Injection entry point for SendLocationActivity; topLevelClass binds it to that activity.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = SendLocationActivity.class)
public interface SendLocationActivityInjector {
    void injectSendLocationActivity(SendLocationActivity activity);
}
