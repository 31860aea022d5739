/*
 * Base for the custom-tabs sign-in activity. The constructor registers a context-available
 * listener, and injectIfNeeded injects the instance through the generated component at most once,
 * guarded by injected4.
 */
package com.seldezo.sso;

import app.settings.behavior.InjectionListener;

import components.SsoCustomTabsActivity_GeneratedInjector;

import com.seldezo.ui.SeldezoActivityBase;

public abstract class Hilt_SsoCustomTabsActivity extends SeldezoActivityBase {
    public boolean injected4;

    public Hilt_SsoCustomTabsActivity() {
        this.injected4 = false;
        addOnContextAvailableListener(new InjectionListener(this, 6));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag is set before inject runs, so a repeated call never injects a second time.
        if (!this.injected4) {
            this.injected4 = true;
            ((SsoCustomTabsActivity_GeneratedInjector) generatedComponent()).inject((SsoCustomTabsActivity) this);
        }
    }
}
