package com.seldezo.ui;

/**
 * Declares ComponentInjector2 as a subcomponent and binds SubcomponentBuilderEntry as qe.e_2.
 */
@dagger.Module(subcomponents = ComponentInjector2.class)
@hf.b_2
interface SubcomponentModule {
    @dagger.Binds
    qe.e_2 bindBuilder(SubcomponentBuilderEntry subcomponentBuilderEntry);
}
