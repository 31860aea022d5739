/*
 * Hilt entry point installed in the activity component, through which the generated component
 * injects WelcomeActivity's fields.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import com.seldezo.ui.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = WelcomeActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WelcomeActivityInjector {
    void injectWelcomeActivity(WelcomeActivity activity);
}
