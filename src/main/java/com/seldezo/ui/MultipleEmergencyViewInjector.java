package com.seldezo.ui;

/**
 * Hilt hook that injects the members of MultipleEmergencyView.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ne.e_2.class)
@ye.a_2(topLevelClass = MultipleEmergencyView.class)
public interface MultipleEmergencyViewInjector {
    void injectMultipleEmergencyView(MultipleEmergencyView view);
}
