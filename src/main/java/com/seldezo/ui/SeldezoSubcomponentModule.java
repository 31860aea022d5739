/*
 * Dagger module that registers ActivityInjector as a subcomponent and binds ViewMarker as the
 * ActivityComponentBuilder it is built with.
 */
package com.seldezo.ui;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = {ActivityInjector.class})
@DisableInstallInCheck
interface SeldezoSubcomponentModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ActivityComponentBuilder bindSubcomponentBuilder(ViewMarker viewMarker);
}
