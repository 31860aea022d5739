package com.seldezo.ui;

/**
 * Declares ComponentInjector2 as a subcomponent and binds SubcomponentBuilderEntry as qe.ViewComponentBuilder.
 */
@le.h(subcomponents = ComponentInjector2.class)
@hf.b_2
interface SubcomponentModule {
    @le.a_2
    qe.ViewComponentBuilder bindBuilder(SubcomponentBuilderEntry subcomponentBuilderEntry);
}
