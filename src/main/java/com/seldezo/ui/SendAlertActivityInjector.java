package com.seldezo.ui;

/**
 * Hilt entry point used to inject a SendAlertActivity's members.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ne.a_2.class)
@ye.a_2(topLevelClass = SendAlertActivity.class)
public interface SendAlertActivityInjector {
    void injectSendAlertActivity(SendAlertActivity sendAlertActivity);
}
