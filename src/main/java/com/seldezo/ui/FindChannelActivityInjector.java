package com.seldezo.ui;

/**
 * Hilt hook that injects the members of FindChannelActivity.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = FindChannelActivity.class)
public interface FindChannelActivityInjector {
    void injectFindChannelActivity(FindChannelActivity activity);
}
