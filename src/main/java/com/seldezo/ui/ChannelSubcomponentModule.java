/*
 * Dagger module that declares ChannelSubcomponent and binds ActivityComponentBinding wherever a
 * qe.FragmentComponentBuilder is requested.
 */
package com.seldezo.ui;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = ChannelSubcomponent.class)
@DisableInstallInCheck
interface ChannelSubcomponentModule {
  @dagger.Binds
  qe.FragmentComponentBuilder createSubcomponent(ActivityComponentBinding component);
}
