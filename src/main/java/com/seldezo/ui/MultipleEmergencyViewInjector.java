package com.seldezo.ui;

/**
 * Hilt hook that injects the members of MultipleEmergencyView.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.e_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = MultipleEmergencyView.class)
public interface MultipleEmergencyViewInjector {
    void injectMultipleEmergencyView(MultipleEmergencyView view);
}
