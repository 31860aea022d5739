package com.seldezo.ui;

import codegen.OriginatingElement;
import components.ActivityComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for SeldezoActivity, installed in the activity component.
 */
@OriginatingElement(topLevelClass = SeldezoActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public abstract interface SeldezoActivityInjector
{
  public abstract void injectSeldezoActivity(SeldezoActivity activity);
}
