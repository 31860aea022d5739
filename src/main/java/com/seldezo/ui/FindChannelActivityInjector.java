/*
 * Hilt entry point in the activity component, used to inject dependencies into a
 * FindChannelActivity.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = FindChannelActivity.class)
public interface FindChannelActivityInjector {
    void injectFindChannelActivity(FindChannelActivity activity);
}
