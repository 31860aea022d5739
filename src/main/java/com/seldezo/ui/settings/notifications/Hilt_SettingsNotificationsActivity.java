/*
 * Base for SettingsNotificationsActivity that registers an InjectionListener in its constructor,
 * and injects the activity through SettingsNotificationsComponent at most once.
 */
package com.seldezo.ui.settings.notifications;

import alerts.SettingsNotificationsComponent;

import app.settings.behavior.InjectionListener;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_SettingsNotificationsActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_SettingsNotificationsActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 3));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // Setting the flag first makes every later call return without injecting again.
            injected = true;
            ((SettingsNotificationsComponent) generatedComponent()).inject((SettingsNotificationsActivity) this);
        }
    }
}
