package com.seldezo.ui;

import dagger.hilt.migration.DisableInstallInCheck;

/**
 * Declares ComponentInjector2 as a subcomponent and binds SubcomponentBuilderEntry as qe.ViewComponentBuilder.
 */
@dagger.Module(subcomponents = ComponentInjector2.class)
@DisableInstallInCheck
interface SubcomponentModule {
    @dagger.Binds
    qe.ViewComponentBuilder bindBuilder(SubcomponentBuilderEntry subcomponentBuilderEntry);
}
