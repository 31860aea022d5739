/*
 * Hilt entry point in the activity component for injecting a PttButtonsActivity.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = PttButtonsActivity.class)
public interface PttButtonsActivityInjector {
    void injectPttButtonsActivity(PttButtonsActivity activity);
}
