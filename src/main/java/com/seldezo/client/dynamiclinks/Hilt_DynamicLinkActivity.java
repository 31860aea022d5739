/*
 * Runs member injection for the dynamic link activity once, when its context becomes available. A
 * listener registered in the constructor calls injectIfNeeded, and the injected3 flag blocks
 * repeat injection. The activity is cast to DynamicLinkActivity, so only that subclass passes the
 * cast.
 */
package com.seldezo.client.dynamiclinks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.deeplink.DynamicLinkInjector;

import com.seldezo.ui.InvisibleActivity;

public abstract class Hilt_DynamicLinkActivity extends InvisibleActivity {

  public boolean injected3 = false;

  public Hilt_DynamicLinkActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final void injectIfNeeded() {
    if (!injected3) {
      injected3 = true;
      ((DynamicLinkInjector) generatedComponent()).injectDynamicLinkActivity(((DynamicLinkActivity) this));
    }
  }
}
