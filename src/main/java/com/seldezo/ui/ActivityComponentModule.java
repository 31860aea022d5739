package com.seldezo.ui;

@le.h(subcomponents = InjectorSubcomponent.class)
@hf.b_2
interface ActivityComponentModule {
    @le.a_2
    qe.ServiceComponentBuilder createComponent(InjectorFactory component);
}
