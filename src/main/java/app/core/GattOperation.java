/*
 * Mutable holder for one GATT request: target gatt and characteristic, payload bytes, write type,
 * a pending flag and a completion callback.
 */
package app.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import app.functions.Callback1;

public final class GattOperation {
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic characteristic;
    public byte[] value;
    public int writeType;
    public boolean pending;
    public Callback1 callback;
}
