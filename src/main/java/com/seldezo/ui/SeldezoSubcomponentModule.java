package com.seldezo.ui;

import dagger.hilt.migration.DisableInstallInCheck;

/**
 * Registers ActivityInjector as a subcomponent.
 */
@le.h(subcomponents = {ActivityInjector.class})
@DisableInstallInCheck
interface SeldezoSubcomponentModule {
    // Binds ViewMarker through bindSubcomponentBuilder.
    @le.a_2
    dagger.hilt.android.internal.builders.ActivityComponentBuilder bindSubcomponentBuilder(ViewMarker viewMarker);
}
