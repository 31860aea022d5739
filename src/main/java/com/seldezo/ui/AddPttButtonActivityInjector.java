package com.seldezo.ui;

/**
 * Hilt entry point that the activity component uses to inject AddPttButtonActivity.
 */
@dagger.hilt.InstallIn(ActivityComponent.class)
public interface AddPttButtonActivityInjector {
    void injectAddPttButtonActivity(AddPttButtonActivity activity);
}
