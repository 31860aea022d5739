package com.seldezo.ui;

/**
 * Registers ActivityInjector as a subcomponent.
 */
@le.h(subcomponents = {ActivityInjector.class})
@hf.b_2
interface SeldezoSubcomponentModule {
    // Binds ViewMarker through bindSubcomponentBuilder.
    @le.a_2
    dagger.hilt.android.internal.builders.ActivityComponentBuilder bindSubcomponentBuilder(ViewMarker viewMarker);
}
