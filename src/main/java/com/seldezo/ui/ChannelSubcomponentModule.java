package com.seldezo.ui;

/**
 * Declares ChannelSubcomponent as a child of the component that installs this module.
 */
@dagger.Module(subcomponents = ChannelSubcomponent.class)
@hf.b_2
interface ChannelSubcomponentModule {
  @dagger.Binds
  qe.c_2 createSubcomponent(ActivityComponentBinding component);
}
