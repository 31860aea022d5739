/*
 * Runs member injection for AdvancedViewModelActivity at most once per instance, from an
 * InjectionListener registered for when the context becomes available.
 */
package com.seldezo.ui.viewmodel;

import app.settings.behavior.InjectionListener;
import com.seldezo.ui.AdvancedViewModelActivityInjector;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_AdvancedViewModelActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_AdvancedViewModelActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 5));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a repeat call during injection skips a second
            // pass.
            injected = true;
            ((AdvancedViewModelActivityInjector) generatedComponent()).injectAdvancedViewModelActivity((AdvancedViewModelActivity) this);
        }
    }
}
