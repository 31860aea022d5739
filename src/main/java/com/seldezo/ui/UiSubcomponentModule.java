/*
 * Dagger module that declares ViewModelComponent as a subcomponent and binds
 * SubcomponentBuilderFactory as the ComponentBuilder, with Hilt's InstallIn check disabled.
 */
package com.seldezo.ui;

import builders.ComponentBuilder;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

@Module(subcomponents = ViewModelComponent.class)
@DisableInstallInCheck
interface UiSubcomponentModule {
    @Binds
    ComponentBuilder bindBuilder(SubcomponentBuilderFactory subcomponentBuilderFactory);
}
