/*
 * Hilt entry point in the view component, used to inject dependencies into a
 * MultipleEmergencyView.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ViewComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = MultipleEmergencyView.class)
public interface MultipleEmergencyViewInjector {
    void injectMultipleEmergencyView(MultipleEmergencyView view);
}
