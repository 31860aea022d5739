/*
 * Hilt entry point in the activity component, through which dependencies are injected into an
 * AdvancedViewModelActivity.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AdvancedViewModelActivity.class)
public interface AdvancedViewModelActivityInjector {
    void injectAdvancedViewModelActivity(AdvancedViewModelActivity activity);
}
