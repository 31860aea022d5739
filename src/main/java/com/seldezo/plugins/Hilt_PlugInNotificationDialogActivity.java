/*
 * Injects a PlugInNotificationDialogActivity at most once, starting from an InjectionListener that
 * the constructor registers for when a context becomes available.
 */
package com.seldezo.plugins;

import app.settings.behavior.InjectionListener;

import com.seldezo.ui.SeldezoActivityBase;

import app.plugins2.PlugInNotificationDialogInjector;

public abstract class Hilt_PlugInNotificationDialogActivity
  extends SeldezoActivityBase
{
  public boolean injected = false;
  
  public Hilt_PlugInNotificationDialogActivity()
  {
    addOnContextAvailableListener(new InjectionListener(this, 18));
  }
  
  public final void inject()
  {
    if (!injected)
    {
      // The flag is set before the component call, so a repeated inject() call returns without
      // injecting again.
      injected = true;
      ((PlugInNotificationDialogInjector)generatedComponent()).injectPlugInNotificationDialogActivity((PlugInNotificationDialogActivity)this);
    }
  }
}
