/*
 * Injects a PlugInActivity at most once: the constructor registers an InjectionListener for when a
 * context becomes available, and inject() sets the flag before asking the Channel component to
 * fill its fields.
 */
package com.seldezo.platform.plugins;

import app.settings.behavior.InjectionListener;

import com.seldezo.ui.SeldezoActivity;

import plugins.Channel;

public abstract class Hilt_PlugInActivity
  extends SeldezoActivity
{
  public boolean injected = false;
  
  public Hilt_PlugInActivity()
  {
    addOnContextAvailableListener(new InjectionListener(this, 14));
  }
  
  public final void inject()
  {
    if (!injected)
    {
      injected = true;
      ((Channel)generatedComponent()).injectPlugInActivity((PlugInActivity)this);
    }
  }
}
