package com.seldezo.ui;

/**
 * Hilt entry point used to inject a ChannelAdminUserListActivity's members.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ChannelAdminUserListActivity.class)
public interface ChannelAdminUserListActivityInjector {
    void injectChannelAdminUserListActivity(ChannelAdminUserListActivity channelAdminUserListActivity);
}
