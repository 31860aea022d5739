/*
 * Callback holding a device and a flag that, when invoked with a BluetoothStateListener, forwards
 * both to one listener method picked by mode: 0 reports a bond result, 1 reports headset
 * availability, and any other value reports a headset connection change.
 */
package app.core;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.BluetoothStateListener;
import app.functions.Callback1;

public final class DeviceStateCallback implements Callback1 {
  public final int mode;
  public final BluetoothDevice device;
  public final boolean enabled;

  public DeviceStateCallback(BluetoothDevice device, boolean enabled, int scheme) {
    this.mode = scheme;

    this.device = device;
    this.enabled = enabled;
  }

  @Override
  public Object invoke(Object listener_) {
    int kind = this.mode;
    BluetoothStateListener listener = (BluetoothStateListener) listener_;
    switch (kind) {
      case 0:
        listener.onBondResult(device, enabled);
        return ug.m0_2.a;
      case 1:
        listener.onHeadsetAvailable(device, enabled);
        return ug.m0_2.a;
      default:
        listener.onHeadsetConnectionChanged(device, enabled);
        return ug.m0_2.a;

    }
  }
}
