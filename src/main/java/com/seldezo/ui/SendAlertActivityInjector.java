package com.seldezo.ui;

/**
 * Hilt entry point used to inject a SendAlertActivity's members.
 */
@af.e_2
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = SendAlertActivity.class)
public interface SendAlertActivityInjector {
    void injectSendAlertActivity(SendAlertActivity sendAlertActivity);
}
