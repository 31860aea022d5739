package com.seldezo.ui;

/**
 * Declares ChannelSubcomponent as a child of the component that installs this module.
 */
@le.h(subcomponents = ChannelSubcomponent.class)
@hf.b_2
interface ChannelSubcomponentModule {
  @le.a_2
  qe.FragmentComponentBuilder createSubcomponent(ActivityComponentBinding component);
}
