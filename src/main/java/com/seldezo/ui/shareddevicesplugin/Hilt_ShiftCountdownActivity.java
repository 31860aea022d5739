/*
 * Base for ShiftCountdownActivity that registers an InjectionListener in its constructor, and
 * injects through ShiftCountdownInjector at most once.
 */
package com.seldezo.ui.shareddevicesplugin;

import app.settings.behavior.InjectionListener;
import app.shifts.ShiftCountdownInjector;

import com.seldezo.ui.SeldezoActivityBase;

public abstract class Hilt_ShiftCountdownActivity extends SeldezoActivityBase {

    public boolean injected = false;

    public Hilt_ShiftCountdownActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 8));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so repeated calls do nothing.
            injected = true;
            ((ShiftCountdownInjector) generatedComponent()).inject((ShiftCountdownActivity) this);
        }
    }
}
