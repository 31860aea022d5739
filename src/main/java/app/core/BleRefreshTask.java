/*
 * A handler task that passes the stored enable flag to the controller's setScanning when it runs.
 */
package app.core;

public final class BleRefreshTask extends CrashSafeTask {
    public final BluetoothController manager;
    public final boolean enable;

    public BleRefreshTask(BluetoothController manager, boolean enable) {
        this.manager = manager;
        this.enable = enable;
    }

    @Override
    public final void runSafely() {
        this.manager.setScanning(this.enable);
    }
}
