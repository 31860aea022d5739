package com.seldezo.ui;

/**
 * Hilt entry point used to inject a ChannelAdminUserListActivity's members.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = ChannelAdminUserListActivity.class)
public interface ChannelAdminUserListActivityInjector {
    void injectChannelAdminUserListActivity(ChannelAdminUserListActivity channelAdminUserListActivity);
}
