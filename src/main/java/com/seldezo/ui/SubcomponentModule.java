package com.seldezo.ui;

import dagger.hilt.migration.DisableInstallInCheck;

/**
 * Declares ComponentInjector2 as a subcomponent and binds SubcomponentBuilderEntry as qe.e_2.
 */
@dagger.Module(subcomponents = ComponentInjector2.class)
@DisableInstallInCheck
interface SubcomponentModule {
    @dagger.Binds
    qe.e_2 bindBuilder(SubcomponentBuilderEntry subcomponentBuilderEntry);
}
