package com.seldezo.ui;

/**
 * Hilt hook that injects the members of FindChannelActivity.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ne.a_2.class)
@ye.a_2(topLevelClass = FindChannelActivity.class)
public interface FindChannelActivityInjector {
    void injectFindChannelActivity(FindChannelActivity activity);
}
