package com.seldezo.ui;

/**
 * Hilt hook that injects the members of AdvancedViewModelActivity.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AdvancedViewModelActivity.class)
public interface AdvancedViewModelActivityInjector {
    void injectAdvancedViewModelActivity(AdvancedViewModelActivity activity);
}
