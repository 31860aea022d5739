/*
 * Callback that, when invoked with a BluetoothStateListener, reports a bond state change for one
 * device. It passes the audio controller's state, read at invoke time, as the old state and the
 * state captured at construction as the new one. Every mode value takes the same path.
 */
package app.core;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.BluetoothStateListener;
import app.bluetooth.ConnectionState;
import app.functions.Callback1;

public final class DeviceStateAction implements Callback1 {
  public final BluetoothAudioController service;
  public final BluetoothDevice device;
  public final ConnectionState state;
  public final int mode;

  public DeviceStateAction(BluetoothAudioController svc, BluetoothDevice dev, ConnectionState state, int scheme) {
    this.mode = scheme;

    this.service = svc;
    this.device = dev;
    this.state = state;
  }

  @Override
  public Object invoke(Object arg) {
    switch (mode) {
      case 0:
        ConnectionState oldState = service.state;
        ((BluetoothStateListener)arg).onBondStateChanged(device, oldState, state);
        return ug.m0_2.a;

      default:
        oldState = service.state;
        ((BluetoothStateListener)arg).onBondStateChanged(device, oldState, state);
        return ug.m0_2.a;
    }
  }
}
