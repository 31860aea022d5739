/*
 * Base for AboutActivity that hooks an InjectionListener to context availability, and injects
 * through AboutActivityEntryPoint at most once.
 */
package com.seldezo.ui.settings.support;

import app.about.AboutActivityEntryPoint;
import app.settings.behavior.InjectionListener;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_AboutActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_AboutActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 7));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag guards against injecting twice, even if it is called again.
            injected = true;
            ((AboutActivityEntryPoint) generatedComponent()).inject((AboutActivity) this);
        }
    }
}
