/*
 * Injects IntroActivity's dependencies through the entry point returned by generatedComponent(),
 * after the constructor registers an InjectionListener for when the context becomes available.
 */
package com.seldezo.ui.introflow;

import app.settings.behavior.InjectionListener;
import onboarding.IntroActivityEntryPoint;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_IntroActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_IntroActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 5));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag limits injection to the first call.
        if (!injected) {
            injected = true;
            ((IntroActivityEntryPoint) generatedComponent()).injectIntroActivity((IntroActivity) this);
        }
    }
}
