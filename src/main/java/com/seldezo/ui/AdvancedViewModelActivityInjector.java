package com.seldezo.ui;

/**
 * Hilt hook that injects the members of AdvancedViewModelActivity.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = AdvancedViewModelActivity.class)
public interface AdvancedViewModelActivityInjector {
    void injectAdvancedViewModelActivity(AdvancedViewModelActivity activity);
}
