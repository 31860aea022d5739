package com.seldezo.ui;

/**
 * Hilt hook that injects the members of PttButtonsActivity.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ne.a_2.class)
@ye.a_2(topLevelClass = PttButtonsActivity.class)
public interface PttButtonsActivityInjector {
    void injectPttButtonsActivity(PttButtonsActivity activity);
}
