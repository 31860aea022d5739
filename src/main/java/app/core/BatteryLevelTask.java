/*
 * Handles a characteristic-change notification on the task thread. Every call first stores the raw
 * characteristic bytes in the controller's lastValue. Only for the one UUID checked below does it
 * go on: it decodes a one-byte level, keeps it per device under the controller's rssiByAddress
 * lock, and logs it. When the level is new or differs from the stored one, it also posts action 22
 * with the device address to the controller's handler.
 */
package app.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.callbacks.ActionRunnable;
import cloudbridge.DeviceNames;

public final class BatteryLevelTask extends CrashSafeTask {
  public final HeadsetGattCallback owner;
  public final BluetoothGattCharacteristic characteristic;
  public final BluetoothGatt gatt;

  @Override
  public void runSafely() {
    ((BluetoothController)owner.owner).lastValue.setValue(characteristic.getValue());

    String uuid = characteristic.getUuid().toString();
    // The match ignores case. Any other characteristic stops here, after only the lastValue
    // update.
    if (!uuid.equalsIgnoreCase("00002a19-0000-1000-8000-00805f9b34fb")) {
      return;
    }
    BluetoothDevice dev = gatt.getDevice();
    String addr = dev.getAddress();
    Integer value;
    int level;
    try {
      // Format 17 reads an unsigned 8-bit value at offset 0. A payload that is too short gives
      // null, and intValue then throws into the catch, so an empty value logs an error and posts
      // nothing.
      value = characteristic.getIntValue(17, 0);
      level = value.intValue();
    } catch (Throwable t) {
      ((BluetoothController)owner.owner).logger.logError(
          "(BLE) Failed to read battery level update for " + DeviceNames.stripPackagePrefix(dev), t);
      return;
    }
    boolean changed;
    // The read and the write happen under one lock, so two updates for the same device cannot both
    // compare against the same old level. Example: stored 80 and new 75 sets changed; a new 80
    // does not, though the entry is still rewritten.
    synchronized (((BluetoothController)owner.owner).rssiByAddress) {
      Integer old = ((BluetoothController)owner.owner).rssiByAddress.get(dev);
      boolean first = old == null;
      changed = first;
      if (!first && (level != old.intValue())) {
        changed = true;
      }
      ((BluetoothController)owner.owner).rssiByAddress.put(dev, value);
    }

    ((BluetoothController)owner.owner).logger.info("(BLE) Bluetooth info, device " +
          "name: " + dev.getName() + ", battery level: " + level);
    if (changed) {
      ((BluetoothController)owner.owner).logger.info("(BLE) Battery level update for " + DeviceNames.stripPackagePrefix(dev) + " battery level " + level);
      ((BluetoothController)owner.owner).handler.post(new ActionRunnable(22, addr, this));
    }
  }

  public BatteryLevelTask(HeadsetGattCallback gattCallback, BluetoothGattCharacteristic battery, BluetoothGatt gatt) {
    owner = gattCallback;
    characteristic = battery;
    this.gatt = gatt;
  }
}
