/*
 * Hilt entry point in the activity component through which PickMapActivity receives its injected
 * fields.
 */
package com.seldezo.ui;

import codegen.OriginatingElement;
import com.seldezo.ui.ActivityComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = PickMapActivity.class)
public interface PickMapActivityInjector {

    void injectPickMapActivity(PickMapActivity activity);
}
