/*
 * Injects DispatchCallHistoryActivity's dependencies through the component returned by
 * generatedComponent(), after the constructor registers an InjectionListener for when the context
 * becomes available.
 */
package com.seldezo.ui.dispatch;

import app.settings.behavior.InjectionListener;
import app.dispatch.callhistory.DispatchCallHistoryInjector;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_DispatchCallHistoryActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_DispatchCallHistoryActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 5));
    }

    @Override
    public final void injectIfNeeded() {
        // Once the flag is set, further calls return without injecting again.
        if (!injected) {
            injected = true;
            ((DispatchCallHistoryInjector) generatedComponent()).inject((DispatchCallHistoryActivity) this);
        }
    }
}
