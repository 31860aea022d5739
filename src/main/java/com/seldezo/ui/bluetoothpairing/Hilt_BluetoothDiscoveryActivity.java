/*
 * Activity base that arranges one-time injection. The constructor registers an InjectionListener,
 * and injectIfNeeded passes this activity to BluetoothDiscoveryActivityInjector from
 * generatedComponent().
 */
package com.seldezo.ui.bluetoothpairing;

import com.seldezo.ui.SeldezoActivity;

import app.bluetoothpairing.BluetoothDiscoveryActivityInjector;

import app.settings.behavior.InjectionListener;

public abstract class Hilt_BluetoothDiscoveryActivity extends SeldezoActivity {

    public boolean injected = false;

    public Hilt_BluetoothDiscoveryActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 15));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag is set before inject runs, so any later call returns here and injection happens
        // at most once per instance.
        if (this.injected) return;
        this.injected = true;
        ((BluetoothDiscoveryActivityInjector) generatedComponent()).inject((BluetoothDiscoveryActivity) this);
    }
}
