package com.seldezo.ui;

import builders.ComponentBuilder;
import checks.DisableInstallInCheck;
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
