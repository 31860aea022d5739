package com.seldezo.ui;

/**
 * Hilt hook that injects the members of FindChannelActivity.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = FindChannelActivity.class)
public interface FindChannelActivityInjector {
    void injectFindChannelActivity(FindChannelActivity activity);
}
