/*
 * Injects AddUsersExistingChannelActivity's dependencies through the component returned by
 * generatedComponent(), after registering an InjectionListener for when the activity's context
 * becomes available.
 */
package com.seldezo.ui.channelmanagement;

import app.channel.management.AddUsersExistingChannelComponent;
import app.settings.behavior.InjectionListener;

import com.seldezo.ui.SeldezoActivity;

public abstract class Hilt_AddUsersExistingChannelActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_AddUsersExistingChannelActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 5));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag is set before inject runs, so repeated calls inject only once.
        if (!injected) {
            injected = true;
            ((AddUsersExistingChannelComponent) generatedComponent()).inject((AddUsersExistingChannelActivity) this);
        }
    }
}
