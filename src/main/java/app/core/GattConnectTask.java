/*
 * Task for a gatt callback. For kind 0 it passes the device and status to the controller's
 * logSignalStrength and, only when that returns true, posts action 23 with the device address to
 * the controller's handler. Any other kind does nothing.
 */
package app.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import app.callbacks.ActionRunnable;

public final class GattConnectTask extends CrashSafeTask {
  public final HeadsetGattCallback owner;
  public final BluetoothGatt gatt;
  public final int status;
  public final int kind;

  @Override
  public void runSafely() {
    switch(kind) {
    case 0:
      BluetoothDevice device = gatt.getDevice();
      HeadsetGattCallback gatt_cb = owner;
      if (!((BluetoothController)gatt_cb.owner).logSignalStrength(device, status))
        return;
      String key = device.getAddress();
      ((BluetoothController)gatt_cb.owner).handler.post(new ActionRunnable(23, key, this));
      return;
    default: break; }
  }

  public GattConnectTask(HeadsetGattCallback owner, int kind, BluetoothGatt gatt, int status) {
    this.owner = owner;
    this.kind = kind;
    this.gatt = gatt;
    this.status = status;
  }
}
