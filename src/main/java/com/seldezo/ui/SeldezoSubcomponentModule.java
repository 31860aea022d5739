package com.seldezo.ui;

/**
 * Registers ActivityInjector as a subcomponent.
 */
@dagger.Module(subcomponents = {ActivityInjector.class})
@hf.b_2
interface SeldezoSubcomponentModule {
    // Binds ViewMarker through bindSubcomponentBuilder.
    @dagger.Binds
    dagger.hilt.android.internal.builders.ActivityComponentBuilder bindSubcomponentBuilder(ViewMarker viewMarker);
}
