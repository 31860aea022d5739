/*
 * Base for SettingsBehaviorActivity that registers an InjectionListener for when its context
 * becomes available, and injects the activity through SettingsBehaviorInjector at most once.
 */
package com.seldezo.ui.settings.behavior;

import app.settings.behavior.InjectionListener;
import app.settings.behavior.SettingsBehaviorInjector;

import com.seldezo.ui.AdvancedViewModelActivity;

public abstract class Hilt_SettingsBehaviorActivity extends AdvancedViewModelActivity {

    public boolean injected = false;

    public Hilt_SettingsBehaviorActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 0));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so repeated or nested calls skip injection.
            injected = true;
            ((SettingsBehaviorInjector) generatedComponent()).inject((SettingsBehaviorActivity) this);
        }
    }
}
