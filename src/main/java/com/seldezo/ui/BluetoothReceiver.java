/*
 * Handles Bluetooth bond-state-change broadcasts. It logs the new state together with the device's
 * address and name. When a device with a non-blank address reaches the bonded state, it is added
 * to the app's Bluetooth component and then refreshed. Broadcasts with a null intent, or that
 * arrive before AppHolder is initialized, are dropped.
 */
package com.seldezo.ui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ReceiverMessages;

import app.AppHolder;
import app.Texts;
import bluetooth.BluetoothDeviceInfo;
import common.Log;
import common.LogWriter;

@SuppressWarnings("UnusedDeclaration")
public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        // Returning here keeps AppHolder services from being reached before the app has set them
        // up.
        if (!AppHolder.isInitialized())
            return;

        LogWriter log;
        String action = intent.getAction();
        // equalsIgnoreCase returns false for a null action, so every other action falls through
        // with no effect.
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equalsIgnoreCase(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null)
                return;
            // If the extra is missing, the state defaults to BOND_NONE and is logged as "none".
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);

            BluetoothDeviceInfo info = new BluetoothDeviceInfo(device);
            // A state value outside the three cases leaves stateName null and isBonded false, so
            // the change is only logged.
            String stateName = null;
            boolean isBonded = false;
            switch (state) {
                case BluetoothDevice.BOND_NONE:
                    stateName = "none";
                    break;
                case BluetoothDevice.BOND_BONDING:
                    stateName = "bonding";
                    break;
                case BluetoothDevice.BOND_BONDED:
                    stateName = "bonded";
                    isBonded = true;
                    break;
            }

            String addr = info.getAddress();
            String name = info.getName();
            log = Log.get();
            // A blank address is logged as "unknown address", and a blank name adds nothing to the
            // message.
            androidx.constraintlayout.core.ReceiverLog.finishAndLog(
                    ReceiverMessages.start("(Bluetooth/BLE) Bond state changed: ", stateName, " ")
                    .append(Texts.isBlank(addr) ? "unknown address" : addr),
                    Texts.isBlank(name) ? "" : androidx.appcompat.view.ReceiverStrings.join(" ", name), log);

            // The address must be non-blank for both calls. The device is added before it is
            // refreshed.
            if (isBonded && !Texts.isBlank(addr)) {
                AppHolder.getBluetooth().addDevice(addr);
                AppHolder.getBluetooth().refreshDevice(addr);
            }
        }
    }
}
