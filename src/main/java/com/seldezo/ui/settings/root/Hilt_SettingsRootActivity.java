/*
 * Base for SettingsRootActivity that hooks an InjectionListener to context availability, and
 * injects through SettingsRootInjector at most once.
 */
package com.seldezo.ui.settings.root;

import app.settings.behavior.InjectionListener;
import app.settings2.SettingsRootInjector;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_SettingsRootActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_SettingsRootActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 5));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set first, so later calls return without injecting again.
            injected = true;
            ((SettingsRootInjector) generatedComponent()).inject((SettingsRootActivity) this);
        }
    }
}
