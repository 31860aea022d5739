/*
 * Hilt entry point, installed in the activity component, through which generated code injects a
 * BluetoothDiscoveryActivity's dependencies via its one inject method.
 */
package app.bluetoothpairing;

import app.codegen.OriginatingElement;

import app.components.ActivityComponent;

import dagger.hilt.internal.GeneratedEntryPoint;

import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity;

import dagger.hilt.InstallIn;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = BluetoothDiscoveryActivity.class)
public interface BluetoothDiscoveryActivityInjector {
    void inject(BluetoothDiscoveryActivity bluetoothDiscoveryActivity);
}
