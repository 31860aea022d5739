/*
 * Applies one GATT connection-state change to the matching GattConnection held by the
 * BluetoothController reached through owner.owner. A connect tells every ConnectionListener it
 * succeeded, records the new state and starts service discovery unless the link was already
 * connected. An unexpected disconnect retries by disconnecting and reconnecting, up to four times,
 * counted in retryCount on the connection; a successful connect resets that count to zero. A
 * disconnect of a device listed in removedDevices is treated as intended and only logged.
 */
package app.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import app.account2.Account2;
import app.bluetooth.ConnectionListener;
import app.buttons.BluetoothLeButtonProfile;
import cloudbridge.DeviceNames;

import java.util.Iterator;

/**
 * BLE connections state change handler: connected, disconnected, etc.
 */
public final class BleConnectionStateTask extends CrashSafeTask {

    public final HeadsetGattCallback owner;

    public final BluetoothGatt gatt;

    public final int newState;

    public final String deviceKey;

    public final String deviceLabel;

    public final BluetoothDevice device;

    public BleConnectionStateTask(
            HeadsetGattCallback owner,
            BluetoothGatt gatt,
            int state,
            String deviceKey,
            String deviceLabel,
            BluetoothDevice device) {

        this.owner = owner;
        this.gatt = gatt;
        this.newState = state;
        this.deviceKey = deviceKey;
        this.deviceLabel = deviceLabel;
        this.device = device;
    }

    @Override
    public final void runSafely() {

        // Holds the connection's previous state. It stays 0, which equals
        // BluetoothProfile.STATE_DISCONNECTED, when no connection matches, so in that case
        // listeners are not told of a disconnect.
        int stateIndex = 0;
        // get a matching connection for gatt
        GattConnection conn = BluetoothController.getConnection(
                (BluetoothController) this.owner.owner,
                this.gatt);

        int state = this.newState;
        if (state == BluetoothProfile.STATE_CONNECTED) {
            // A connect for a gatt with no tracked connection is dropped without notifying anyone.
            if (conn == null) { return; }
            // Iterates under the listener list's own lock, the same lock held when disconnect
            // notifications are sent below.
            synchronized (((BluetoothController) this.owner.owner).listeners) {
                Iterator listenerIterator = ((BluetoothController) this.owner.owner).listeners.iterator();
                while (listenerIterator.hasNext()) {
                    ConnectionListener item =
                            (ConnectionListener)listenerIterator.next();
                    item.onConnectResult(
                            this.deviceKey,
                            this.deviceLabel,
                            true);
                }
            }
            stateIndex = conn.connectionState;
            conn.connectionState = this.newState;
            // A second CONNECTED report for a link already marked connected skips discovery, so
            // services are discovered once per connection.
            if (stateIndex == BluetoothProfile.STATE_CONNECTED) {
                ((BluetoothController) this.owner.owner).logger.info(
                        "(BLE) Not discovering services for "
                                + DeviceNames.describe(this.device));
            } else {
                // discoverServices only reports whether discovery was started; the results arrive
                // later through the GATT callback.
                if (this.gatt.discoverServices()) {
                    ((BluetoothController) this.owner.owner).logger.info(
                            "(BLE) Discovering services for "
                                    + DeviceNames.describe(this.device));
                } else {
                    ((BluetoothController) this.owner.owner).logger.error(
                            "(BLE) Failed to discover services for "
                                    + DeviceNames.describe(this.device));
                }
                String deviceAddr = this.gatt.getDevice().getAddress();
                Account2 a = ((BluetoothController) this.owner.owner).contacts
                                    .findBleButton(deviceAddr);
                if (a instanceof BluetoothLeButtonProfile) {}
            }

            // A successful connect resets the retry budget, so the next unexpected drop counts
            // again from attempt 1.
            conn.retryCount = 0;
        } else {
            if (conn != null) {
                stateIndex = conn.connectionState;
                conn.connectionState = this.newState;
            }
            int newState = this.newState;
            // Only DISCONNECTED is handled further; CONNECTING and DISCONNECTING just update
            // connectionState above.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean didRemove = false;
                synchronized (((BluetoothController) this.owner.owner).removedDevices) {
                    // Removing the device from removedDevices both tests for an intended
                    // disconnect and clears that mark, so a later drop of the same device counts
                    // as unexpected.
                    if (((BluetoothController) this.owner.owner).removedDevices.remove(this.device)) {
                        didRemove = true;
                    }
                }

                if (didRemove) {
                    ((BluetoothController) this.owner.owner).logger.info(
                            "(BLE) Disconnected from "
                                    + DeviceNames.describe(this.device));
                } else {
                    if (conn != null) {
                        ++conn.retryCount;
                        int numReconnect = conn.retryCount;
                        // Worked case: the first unexpected drop takes retryCount from 0 to 1 and
                        // is logged as attempt 1/4. Drops 1 to 4 reconnect; the fifth makes it 5
                        // and stops retrying until a connect resets it.
                        if (numReconnect >= 5) {
                            ((BluetoothController) this.owner.owner).logger.info(
                                    "(BLE) Detected an unexpected device disconnect for "
                                            + DeviceNames.describe(this.device)
                                            + " reconnect attempts exhausted");
                        } else {

                            ((BluetoothController) this.owner.owner).logger.info(
                                    "(BLE) Detected an unexpected device disconnect for "
                                            + DeviceNames.describe(this.device)
                                            + " reconnect attempt " + numReconnect + "/4");

                            ((BluetoothController) this.owner.owner).disconnect(
                                    this.device, false, false);

                            ((BluetoothController) this.owner.owner).connect(
                                    this.device, true);
                        }
                    }

                    // Listeners hear of a failure only when the link was not already disconnected,
                    // so a repeated DISCONNECTED report is not sent to them twice.
                    if (stateIndex != BluetoothProfile.STATE_DISCONNECTED) {
                        synchronized (((BluetoothController) this.owner.owner).listeners) {
                            Iterator listenerIterator =
                                    ((BluetoothController) this.owner.owner).listeners.iterator();
                            while (listenerIterator.hasNext()) {
                                ConnectionListener item =
                                        (ConnectionListener)listenerIterator.next();
                                item.onConnectResult(
                                        this.deviceKey,
                                        this.deviceLabel,
                                        false);
                            }
                        }

                        String address = this.gatt.getDevice().getAddress();
                        Account2 contact = ((BluetoothController) this.owner.owner).contacts.findBleButton(address);
                        if (contact instanceof BluetoothLeButtonProfile) {}
                    }
                }
            }
        }

    }
}
