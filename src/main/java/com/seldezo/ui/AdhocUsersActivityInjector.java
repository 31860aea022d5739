package com.seldezo.ui;

/**
 * Hilt entry point that the activity component uses to inject AdhocUsersActivity.
 */
@dagger.hilt.InstallIn(ActivityComponent.class)
public interface AdhocUsersActivityInjector {
    void injectAdhocUsersActivity(AdhocUsersActivity activity);
}
