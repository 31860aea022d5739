/*
 * Turns a BLE button characteristic change into button events. The run checks that the gatt still
 * has a connection and a resolved device, and drops repeats of the device's stored buttonState. It
 * then finds or creates the button account for the device address and asks the device profile for
 * custom sessions. Finally it stores the new state and, only while the controller is active,
 * dispatches either those sessions or a default ButtonState, chosen by the account's connection
 * state, to the primary dispatcher.
 */
package app.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import app.account2.Account2;
import app.account2.AccountSession;
import app.account2.ButtonAction;
import app.account2.ButtonKey;
import app.account2.ButtonKeyDispatcher;
import app.account2.ButtonRegistry;
import app.bluetooth.ButtonMode;
import app.headset.ButtonState;
import app.ui.LogSink;
import cloudbridge.DeviceNames;
import com.seldezo.core.bluetooth.BluetoothLeDevice;

import java.util.List;

public final class BleButtonTask extends CrashSafeTask {
  public final BluetoothGatt gatt;
  public final int action;
  public final HeadsetGattCallback owner;

  @Override
  public void runSafely() {
    HeadsetGattCallback owner = this.owner;
    if (BluetoothController.getConnection((BluetoothController)owner.owner, this.gatt) == null) {
      return;
    }
    BluetoothLeDevice device = BluetoothController.resolveDevice((BluetoothController)owner.owner, this.gatt);
    if (device == null) {
      return;
    }
    BluetoothDevice bd = this.gatt.getDevice();
    String key = bd.getAddress();
    // In Special button mode an action of 0 is logged and dropped without touching buttonState, so
    // the next non-zero action still counts as a change.
    if ((device.buttonMode == ButtonMode.Special)
        && (this.action == 0)) {
      ((BluetoothController)owner.owner)
        .logger.info("(BLE) Gatt characteristic change ignored for " + DeviceNames.stripPackagePrefix(bd) + " (special mode)");
      return;
    }
    // Repeated values are ignored. buttonState itself is written only further down, after the
    // account checks pass.
    if (device.buttonState == this.action) {
      return;
    }

    BluetoothController ref = (BluetoothController)owner.owner;
    ButtonKeyDispatcher dispatchTo = (ButtonKeyDispatcher) ref.primaryProvider.get();
    boolean isAdding = dispatchTo.isDispatching();
    ButtonRegistry buttonTo = ref.contacts;
    Account2 button = buttonTo.findBleButton(key);
    // When not dispatching, an unknown address or a removable button ends the run. While
    // dispatching, an unknown address falls through to createButton below.
    if ((!isAdding)
        && ((button == null)
          || buttonTo.isButtonRemovable(button))) {
      return;
    }
    if (button == null) {
      // Reached only while dispatching. A null result ends the run before buttonState changes.
      button = owner.createButton(this.gatt, device);
      if (button == null) {
        return;
      }
    }

    // Request custom or default handler
    List<AccountSession> ids = device.profile.getButtonActions(this.action, button, bd, device);

    // Update button state
    device.buttonState = this.action;

    // Dispatch only while active
    if (!(((BluetoothController)owner.owner)).active) {
      // This return comes after buttonState was stored, so an inactive controller still records
      // the state and an identical later action is dropped as a repeat.
      return;
    }

    // A non-null list from the profile replaces the default handling. An empty list dispatches
    // nothing.
    if (ids != null) {
      if (ids.isEmpty()) {
        return;
      }

      for (AccountSession id : ids) {
        ButtonKey session = id.getSession();
        // While dispatching, only Ptt1, Ptt2 and Sos sessions are passed on; all others are
        // skipped.
        if (isAdding && (session != ButtonKey.Ptt1) && (session != ButtonKey.Ptt2) && (session != ButtonKey.Sos)) {
          continue;
        }
        dispatchTo.handleEvent(id, null);
      }
      return;
    }

    // Default action
    int state = button.getConnectionState().ordinal();
    LogSink logger = ((BluetoothController)owner.owner).logger;
    // The default path keys on the ordinal of the account's connection state. Ordinal 1 gives a
    // press or a release, ordinals 2 and 3 always send RELEASED, and any other ordinal sends
    // nothing.
    if (state == 1) {
      // Action DOWN DEFAULT
      if ((this.action != 0) && (this.action != 48)) {
        logger.info("(BLE) Button pressed for " + DeviceNames.stripPackagePrefix(bd));
        dispatchTo.handleEvent(new ButtonState(button, ButtonAction.PRESSED, ButtonKey.Ptt1, 0, device), null);
        return;
      }
      // Action UP DEFAULT
      logger.info("(BLE) Button released for " + DeviceNames.stripPackagePrefix(bd));
      if (isAdding) {
        logger.info("(BLE) Button release dispatched while adding for " + DeviceNames.stripPackagePrefix(bd));
      }
      dispatchTo.handleEvent(new ButtonState(button, ButtonAction.RELEASED, ButtonKey.Ptt1, 0, device), null);
      return;
    }
    if (state == 2) {
      // Action TOGGLE DEFAULT
      logger.info("(BLE) Button toggled for " + DeviceNames.stripPackagePrefix(bd));
      dispatchTo.handleEvent(new ButtonState(button, ButtonAction.RELEASED, ButtonKey.Ptt1, 0, device), null);
      return;
    }
    if (state == 3) {
      logger.info("(BLE) Button handled for " + DeviceNames.stripPackagePrefix(bd));
      dispatchTo.handleEvent(new ButtonState(button, ButtonAction.RELEASED, ButtonKey.Ptt1, 0, device), null);
      return;
    }
  }

  public BleButtonTask(HeadsetGattCallback gattCallback, BluetoothGatt what, int status) {
    owner = gattCallback;
    gatt = what;
    action = status;
  }
}
