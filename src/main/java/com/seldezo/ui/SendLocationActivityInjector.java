package com.seldezo.ui;

/**
 * Hilt entry point, installed in the activity component, for injecting the fields of a
 * SendLocationActivity instance.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SendLocationActivity.class)
public interface SendLocationActivityInjector {
    void injectSendLocationActivity(SendLocationActivity activity);
}
