package com.seldezo.ui;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = InjectorSubcomponent.class)
@DisableInstallInCheck
interface ActivityComponentModule {
    @dagger.Binds
    qe.d_2 createComponent(InjectorFactory component);
}
