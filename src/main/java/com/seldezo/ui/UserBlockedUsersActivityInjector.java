/*
 * Hilt entry point installed in the activity component, and calling inject fills
 * UserBlockedUsersActivity's injected members from that component.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = UserBlockedUsersActivity.class)
public interface UserBlockedUsersActivityInjector {
    void inject(UserBlockedUsersActivity userBlockedUsersActivity);
}
