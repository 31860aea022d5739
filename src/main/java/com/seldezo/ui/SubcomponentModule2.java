/*
 * Dagger module that declares ContactMarker as a subcomponent and binds MainEntryPoint as the
 * builder for views created with a fragment.
 */
package com.seldezo.ui;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@Module(subcomponents = ContactMarker.class)
@DisableInstallInCheck
interface SubcomponentModule2 {

    @Binds
    ViewWithFragmentComponentBuilder createSubcomponentBuilder(MainEntryPoint factory);
}
