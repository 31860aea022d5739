/*
 * Predicate whose test depends on kind: kinds 0 to 2 check a USB device class or an audio device
 * type, and any other kind accepts any non-null Address2. A value of the wrong type makes the cast
 * throw ClassCastException.
 */
package app.core;

import android.hardware.usb.UsbDevice;
import android.media.AudioDeviceInfo;

import app.ui.Address2;

import java.util.Objects;
import java.util.function.Predicate;

public final class DevicePredicate implements Predicate {
  public final int kind;

  public DevicePredicate(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean test(Object value) {
    switch (this.kind) {
      case 0:
        // USB audio class
        return ((UsbDevice) value).getDeviceClass() == 1;
      case 1:
        // Bluetooth A2DP
        return ((AudioDeviceInfo) value).getType() == 8;
      case 2:
        // Bluetooth SCO
        return ((AudioDeviceInfo) value).getType() == 7;
      default:
        return Objects.nonNull((Address2) value);
    }
  }
}
