package com.seldezo.ui;

import dagger.hilt.migration.DisableInstallInCheck;

/**
 * Declares ComponentInjector2 as a subcomponent and binds SubcomponentBuilderEntry as qe.e_2.
 */
@le.h(subcomponents = ComponentInjector2.class)
@DisableInstallInCheck
interface SubcomponentModule {
    @le.a_2
    qe.e_2 bindBuilder(SubcomponentBuilderEntry subcomponentBuilderEntry);
}
