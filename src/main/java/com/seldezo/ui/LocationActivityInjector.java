/*
 * Hilt entry point installed in the activity component, through which LocationActivity receives
 * its injected members.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import com.seldezo.ui.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = LocationActivity.class)
public interface LocationActivityInjector {
    void injectLocationActivity(LocationActivity activity);
}
