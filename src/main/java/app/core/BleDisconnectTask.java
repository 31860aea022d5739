/*
 * Runs on a handler and calls connect on the tracker for the stored device, with false as the
 * second argument.
 */
package app.core;

import android.bluetooth.BluetoothDevice;

public final class BleDisconnectTask extends CrashSafeTask {
    public final BluetoothController tracker;
    public final BluetoothDevice device;

    public BleDisconnectTask(BluetoothController tracker, BluetoothDevice device) {
        this.tracker = tracker;
        this.device = device;
    }

    @Override
    public final void runSafely() {
        this.tracker.connect(this.device, false);
    }
}
