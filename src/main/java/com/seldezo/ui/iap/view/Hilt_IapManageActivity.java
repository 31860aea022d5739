/*
 * Injects IapManageActivity's dependencies through the component returned by generatedComponent(),
 * after the constructor registers an InjectionListener for when the context becomes available.
 */
package com.seldezo.ui.iap.view;

import app.settings.behavior.InjectionListener;
import app.iap.IapManageActivityComponent;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_IapManageActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_IapManageActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 5));
    }

    @Override
    public final void injectIfNeeded() {
        // After the first call, the flag makes this method do nothing.
        if (!injected) {
            injected = true;
            ((IapManageActivityComponent) generatedComponent()).inject((IapManageActivity) this);
        }
    }
}
