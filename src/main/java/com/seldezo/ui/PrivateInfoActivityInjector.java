/*
 * Hilt entry point installed in the activity component. Calling inject fills the injected members
 * of PrivateInfoActivity.
 */
package com.seldezo.ui;

import codegen.OriginatingElement;
import components.ActivityComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PrivateInfoActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public abstract interface PrivateInfoActivityInjector
{
  public abstract void inject(PrivateInfoActivity activity);
}
