/*
 * Hilt entry point in the activity component; its one method injects dependencies into a given
 * SendAlertActivity.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SendAlertActivity.class)
public interface SendAlertActivityInjector {
    void injectSendAlertActivity(SendAlertActivity sendAlertActivity);
}
