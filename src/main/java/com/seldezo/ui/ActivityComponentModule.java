package com.seldezo.ui;

import dagger.hilt.migration.DisableInstallInCheck;

@le.h(subcomponents = InjectorSubcomponent.class)
@DisableInstallInCheck
interface ActivityComponentModule {
    @le.a_2
    qe.d_2 createComponent(InjectorFactory component);
}
