package com.seldezo.ui;

/**
 * Hilt entry point used to inject a SendAlertActivity's members.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SendAlertActivity.class)
public interface SendAlertActivityInjector {
    void injectSendAlertActivity(SendAlertActivity sendAlertActivity);
}
