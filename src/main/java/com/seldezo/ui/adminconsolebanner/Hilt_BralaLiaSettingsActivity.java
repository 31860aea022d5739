/*
 * Activity base that arranges one-time injection. The constructor registers an InjectionListener,
 * and injectIfNeeded passes this activity to BralaLiaSettingsInjector from generatedComponent().
 */
package com.seldezo.ui.adminconsolebanner;

import com.seldezo.ui.SeldezoActivity;

import adminconsole.BralaLiaSettingsInjector;

import app.settings.behavior.InjectionListener;

public abstract class Hilt_BralaLiaSettingsActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_BralaLiaSettingsActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 10));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag is set before inject runs, so any later call returns here and injection happens
        // at most once per instance.
        if (this.injected) return;
        this.injected = true;
        ((BralaLiaSettingsInjector) generatedComponent()).inject((BralaLiaSettingsActivity) this);
    }
}
