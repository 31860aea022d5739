package com.seldezo.ui;

/**
 * Hilt entry point that the activity component uses to inject AdhocCreateNewActivity.
 */
@dagger.hilt.InstallIn(ActivityComponent.class)
public interface AdhocCreateNewActivityInjector {
    void injectAdhocCreateNewActivity(AdhocCreateNewActivity activity);
}
