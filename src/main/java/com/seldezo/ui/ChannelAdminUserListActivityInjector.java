package com.seldezo.ui;

/**
 * Hilt entry point used to inject a ChannelAdminUserListActivity's members.
 */
@af.e_2
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = ChannelAdminUserListActivity.class)
public interface ChannelAdminUserListActivityInjector {
    void injectChannelAdminUserListActivity(ChannelAdminUserListActivity channelAdminUserListActivity);
}
