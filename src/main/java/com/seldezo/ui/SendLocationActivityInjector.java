package com.seldezo.ui;

/**
 * Injection entry point for SendLocationActivity; topLevelClass binds it to that activity.
 */
@af.e_2
@dagger.hilt.d_2(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SendLocationActivity.class)
public interface SendLocationActivityInjector {
    void injectSendLocationActivity(SendLocationActivity activity);
}
