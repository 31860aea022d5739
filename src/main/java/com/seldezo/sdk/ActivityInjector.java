/*
 * Declares the Hilt entry point, installed in the activity component, through which an Activity
 * receives its injected fields.
 */
package com.seldezo.sdk;

import dagger.hilt.InstallIn;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = Activity.class)
public interface ActivityInjector
{
  public abstract void injectActivity(Activity paramActivity);
}
