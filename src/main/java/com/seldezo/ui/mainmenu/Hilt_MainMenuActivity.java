/*
 * Injects MainMenuActivity's dependencies through the injector returned by generatedComponent(),
 * after the constructor registers an InjectionListener for when the context becomes available.
 */
package com.seldezo.ui.mainmenu;

import app.settings.behavior.InjectionListener;
import app.mainmenu.MainMenuInjector;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_MainMenuActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_MainMenuActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 5));
    }

    @Override
    public final void injectIfNeeded() {
        // Repeat calls see the flag set and return.
        if (!injected) {
            injected = true;
            ((MainMenuInjector) generatedComponent()).inject((MainMenuActivity) this);
        }
    }
}
