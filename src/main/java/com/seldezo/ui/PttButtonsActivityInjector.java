package com.seldezo.ui;

/**
 * Hilt hook that injects the members of PttButtonsActivity.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = PttButtonsActivity.class)
public interface PttButtonsActivityInjector {
    void injectPttButtonsActivity(PttButtonsActivity activity);
}
