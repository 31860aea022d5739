/*
 * Injects HistoryActivity's dependencies through the component returned by generatedComponent(),
 * after the constructor registers an InjectionListener for when the context becomes available.
 */
package com.seldezo.ui.history;

import app.settings.behavior.InjectionListener;
import app.history4.HistoryActivityInjector;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_HistoryActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_HistoryActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 5));
    }

    @Override
    public final void injectIfNeeded() {
        // Further calls find the flag set and skip injection.
        if (!injected) {
            injected = true;
            ((HistoryActivityInjector) generatedComponent()).inject((HistoryActivity) this);
        }
    }
}
