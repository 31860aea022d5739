package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * The address and name of a Bluetooth device, read once. The name is null when the device has
 * none or the permission to read it is missing.
 */
public final class BluetoothDeviceInfo {
    private final String address;
    private final String name;

    @SuppressLint("MissingPermission")
    public BluetoothDeviceInfo(BluetoothDevice device) {
        this.address = device.getAddress();
        String n;
        try {
            n = device.getName();
        } catch (SecurityException e) {
            n = null;
        }
        this.name = n;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
