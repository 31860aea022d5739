/*
 * Hilt entry point installed in the activity component that injects the members of MainActivity.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import com.seldezo.ui.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = MainActivity.class)
public interface MainActivityInjector {
    void injectMainActivity(MainActivity activity);
}
