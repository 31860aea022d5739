/*
 * Binds InjectorFactory wherever a ServiceComponentBuilder is requested, and registers
 * InjectorSubcomponent as this module's subcomponent.
 */
package com.seldezo.ui;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = InjectorSubcomponent.class)
@DisableInstallInCheck
interface ActivityComponentModule {
    @dagger.Binds
    qe.ServiceComponentBuilder createComponent(InjectorFactory component);
}
