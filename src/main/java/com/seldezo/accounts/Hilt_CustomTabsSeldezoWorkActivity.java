/*
 * Runs this activity's member injection once, as soon as its context becomes available. The
 * constructor registers a listener that calls injectIfNeeded, and the injected2 flag turns later
 * calls into no-ops. Injection casts the activity to CustomTabsSeldezoWorkActivity, so any other
 * subclass fails that cast.
 */
package com.seldezo.accounts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.account3.CustomTabsSeldezoWorkInjector;

import com.seldezo.ui.SeldezoActivityBase;

public abstract class Hilt_CustomTabsSeldezoWorkActivity extends SeldezoActivityBase {

  public boolean injected2 = false;

  public Hilt_CustomTabsSeldezoWorkActivity() {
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
    if (!injected2) {
      injected2 = true;
      ((CustomTabsSeldezoWorkInjector) generatedComponent()).injectCustomTabsSeldezoWorkActivity(((CustomTabsSeldezoWorkActivity) this));
    }
  }
}
