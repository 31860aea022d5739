package com.seldezo.ui;

@dagger.Module(subcomponents = InjectorSubcomponent.class)
@hf.b_2
interface ActivityComponentModule {
    @dagger.Binds
    qe.d_2 createComponent(InjectorFactory component);
}
