package com.seldezo.ui;

import codegen.OriginatingElement;
import components.ActivityComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for SeldezoActivityBase, installed in the activity component.
 */
@OriginatingElement(topLevelClass = SeldezoActivityBase.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public abstract interface SeldezoActivityBaseInjector
{
  public abstract void inject(SeldezoActivityBase activity);
}
