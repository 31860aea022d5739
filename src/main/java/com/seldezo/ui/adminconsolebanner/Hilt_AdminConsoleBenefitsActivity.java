/*
 * Activity base that arranges one-time injection. The constructor registers an InjectionListener
 * for when a context becomes available, and injectIfNeeded passes this activity to
 * AdminConsoleBenefitsInjector from generatedComponent().
 */
package com.seldezo.ui.adminconsolebanner;

import com.seldezo.ui.SeldezoActivity;

import adminconsole.AdminConsoleBenefitsInjector;

import app.settings.behavior.InjectionListener;

public abstract class Hilt_AdminConsoleBenefitsActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_AdminConsoleBenefitsActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 9));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag is set before inject runs, so any later call returns here and injection happens
        // at most once per instance.
        if (this.injected) return;
        this.injected = true;
        ((AdminConsoleBenefitsInjector) generatedComponent()).inject((AdminConsoleBenefitsActivity) this);
    }
}
