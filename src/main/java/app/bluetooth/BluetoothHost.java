/*
 * Declares what a Bluetooth host provides: listener registration and scan control, a device list
 * that callers read, filter and clear, and callbacks for devices found, lost and updated and for
 * changes in scan state.
 */
package app.bluetooth;

import app.account2.Account2;

import audio.PlayerBase;

public interface BluetoothHost {

    void addListener(@nm.s_2 DeviceScanListener listener);

    void clearDevices();

    void filterDevices(@nm.s_2 nh.l<Account2, Boolean> filter);

    @nm.s_2
    DeviceEntry[] getDevices(boolean strict);

    void removeListener(@nm.s_2 DeviceScanListener listener);

    void setScanning(boolean scanning, @nm.t_2 String address);

	void onDeviceFound(PlayerBase player);

    void onDeviceLost(String address);

    void onDeviceUpdated(String address);

    void onScanState(boolean scanning, @nm.t_2 String error);

    boolean isPaired(String address);
}
