/*
 * Dagger module that declares ComponentHolder as a subcomponent. @DisableInstallInCheck allows it
 * to have no @InstallIn.
 */
package com.seldezo.ui;

import builders.ComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;
import inject.Binds;
import inject.Module;

@Module(subcomponents = ComponentHolder.class)
@DisableInstallInCheck
interface MainActivityModule {
    /**
     * Exposes SeldezoComponentBase as the ComponentBuilder binding.
     */
    @Binds
    ComponentBuilder createSubcomponent(SeldezoComponentBase component);
}
