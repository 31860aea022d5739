package com.seldezo.ui;

/**
 * The component of one fragment (FragmentComponent) as ChannelSubcomponentModule declares it: the fragment
 * component builder (qe.FragmentComponentBuilder) that the module binds makes it.
 */
public interface ChannelSubcomponent extends dagger.hilt.android.components.FragmentComponent {
}
