/*
 * Base activity that injects its dependencies once, through an InjectionListener registered in the
 * constructor for when a context becomes available.
 */
package com.seldezo.ui.galroVanFlow;

import com.seldezo.ui.PerformMeshSigninActivity;

import app.galrovan.GalroVanFlowActivityComponent;
import app.settings.behavior.InjectionListener;

public abstract class Hilt_GalroVanFlowActivity extends PerformMeshSigninActivity {
    public boolean injected = false;

    public Hilt_GalroVanFlowActivity() {
        this.addOnContextAvailableListener(new InjectionListener(this, 21));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag turns later calls into no-ops, so injection happens at most once per instance.
        if (!this.injected) {
            this.injected = true;
            ((GalroVanFlowActivityComponent)this.generatedComponent()).injectActivity((GalroVanFlowActivity)this);
        }
    }
}
