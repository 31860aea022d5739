package com.seldezo.ui;

@le.h(subcomponents = InjectorSubcomponent.class)
@hf.b_2
interface ActivityComponentModule {
    @le.a_2
    qe.d_2 createComponent(InjectorFactory component);
}
