package com.seldezo.ui;

import dagger.hilt.migration.DisableInstallInCheck;

/**
 * Declares ChannelSubcomponent as a child of the component that installs this module.
 */
@le.h(subcomponents = ChannelSubcomponent.class)
@DisableInstallInCheck
interface ChannelSubcomponentModule {
  @le.a_2
  qe.c_2 createSubcomponent(ActivityComponentBinding component);
}
