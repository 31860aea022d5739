package com.seldezo.ui;

/**
 * Injection entry point for SendLocationActivity; topLevelClass binds it to that activity.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.d_2(ne.a_2.class)
@ye.a_2(topLevelClass = SendLocationActivity.class)
public interface SendLocationActivityInjector {
    void injectSendLocationActivity(SendLocationActivity activity);
}
