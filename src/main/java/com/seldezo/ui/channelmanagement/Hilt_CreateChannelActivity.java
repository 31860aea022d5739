/*
 * Injects CreateChannelActivity's dependencies through the component returned by
 * generatedComponent(), after the constructor registers an InjectionListener for when the context
 * becomes available.
 */
package com.seldezo.ui.channelmanagement;

import app.channel.management.CreateChannelComponent;
import app.settings.behavior.InjectionListener;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_CreateChannelActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_CreateChannelActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 5));
    }

    @Override
    public final void injectIfNeeded() {
        // Each instance injects at most once; later calls find the flag set and return.
        if (!injected) {
            injected = true;
            ((CreateChannelComponent) generatedComponent()).inject((CreateChannelActivity) this);
        }
    }
}
