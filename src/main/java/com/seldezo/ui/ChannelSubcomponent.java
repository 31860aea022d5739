package com.seldezo.ui;

/**
 * The component of one fragment (ne.c_2) as ChannelSubcomponentModule declares it: the fragment
 * component builder (qe.FragmentComponentBuilder) that the module binds makes it.
 */
public interface ChannelSubcomponent extends ne.c_2 {
}
