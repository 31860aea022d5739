/*
 * Injects EmergencyUpsellActivity's dependencies through the injector returned by
 * generatedComponent(), after the constructor registers an InjectionListener for when the context
 * becomes available.
 */
package com.seldezo.ui.emergencyUpsell;

import app.settings.behavior.InjectionListener;
import emergency.EmergencyUpsellInjector;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_EmergencyUpsellActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_EmergencyUpsellActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 5));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag is set first, so a second call does nothing.
        if (!injected) {
            injected = true;
            ((EmergencyUpsellInjector) generatedComponent()).injectEmergencyUpsellActivity((EmergencyUpsellActivity) this);
        }
    }
}
