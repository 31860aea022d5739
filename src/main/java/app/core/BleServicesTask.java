/*
 * Runs after service discovery on a GATT link and finds the device's button characteristic from
 * the service and characteristic UUID strings of its BluetoothLeDevice. When the characteristic is
 * found, it hands the service to the filter provider's controller and queues a notification
 * subscription on gattQueue. During an add scan it also auto-adds a new button for a device seen
 * in that scan. When the characteristic is not found, it logs and passes the device address to
 * onWarning.
 */
package app.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import app.bluetooth.BluetoothUuidUtil;
import app.bluetooth.ConnectionListener;
import app.buttons.BluetoothLeButtonProfile;
import app.functions.Callback1;
import app.geom.DebugLog;
import app.ui.LogSink;
import cloudbridge.DeviceNames;
import com.seldezo.core.bluetooth.BluetoothLeDevice;

import java.util.Iterator;
import java.util.UUID;

/**
 * Sets up the button characteristic of a BLE device once its services are discovered.
 */
public final class BleServicesTask extends CrashSafeTask {
        public final HeadsetGattCallback owner;
        public final BluetoothGatt gatt;
        public final String deviceName;
        public final String deviceLabel;

        public BleServicesTask(HeadsetGattCallback owner, BluetoothGatt gatt, String deviceName, String deviceLabel) {
            this.owner = owner;
            this.gatt = gatt;
            this.deviceName = deviceName;
            this.deviceLabel = deviceLabel;
        }

        @Override
        public final void runSafely() {
            // Get a matching connection for gatt
            GattConnection conn = BluetoothController.getConnection((BluetoothController) owner.owner, this.gatt);
            // Links with no tracked connection are ignored, and nothing is logged.
            if (conn == null) { return; }

            // Get a matching device for gatt
            BluetoothLeDevice device = BluetoothController.resolveDevice((BluetoothController) owner.owner, this.gatt);
            // Stays null unless the auto-add checks below pass; while it is null, the add block is
            // skipped.
            BluetoothLeButtonProfile button = null;
            BluetoothGattService service = null;
            BluetoothGattCharacteristic ch = null;

            // Any missing piece leaves ch null and leads to the not-found branch: a null device,
            // an unparseable UUID or a lookup that throws. So a non-null ch implies that device
            // and service are non-null.
            if (device != null) {
                UUID buttonService = BluetoothUuidUtil.parseUuid(device.buttonService);
                if (buttonService != null) {
                    try {
                        service = this.gatt.getService(buttonService);
                    } catch (Throwable e) {
                        service = null;
                    }
                }
                // RSSI is read once the service is found, and again after the subscription step
                // below.
                if (service != null) {
                    ((BluetoothController) this.owner.owner).readRssi(this.gatt);
                    UUID buttonCharacter = BluetoothUuidUtil.parseUuid(device.buttonCharacteristic);
                    if (buttonCharacter != null) {
                        try {
                            ch = service.getCharacteristic(buttonCharacter);
                        } catch (Throwable e) {
                            ch = null;
                        }
                    }
                }
            }

            if (ch != null) {
                ((BluetoothController) this.owner.owner).logger.info("(BLE) Gatt characteristic found for " + this.deviceName + " (" + this.deviceLabel + ")");
                BluetoothController tracker = (BluetoothController) this.owner.owner;
                // filterProvider.get() returns an Object that is cast to
                // app.bluetooth.BluetoothController, a different type from this package's
                // BluetoothController.
                Object discoveryHandler = tracker.filterProvider.get();
                ((app.bluetooth.BluetoothController)discoveryHandler).onServiceDiscovered(this.gatt, service, tracker.gattCallback);
                tracker = (BluetoothController) owner.owner;
                BluetoothGatt targetGatt = this.gatt;
                SessionStateHolder queue = tracker.gattQueue;
                if (targetGatt != null) {
                    int prop = ch.getProperties();
                    // Subscribes only when the characteristic supports notify or indicate.
                    // Otherwise it logs an error through the queue's primary sink and does not
                    // subscribe.
                    if ((prop & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                            || (prop & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        // The subscription goes into gattQueue as a GattOperation rather than
                        // being issued on the gatt directly.
                        GattOperation op = new GattOperation();
                        op.gatt = targetGatt;
                        op.characteristic = ch;
                        op.pending = true;
                        op.writeType = 4;
                        queue.enqueueTransaction(op);
                    } else {
                        StringBuilder message = new StringBuilder();
                        message.append("(BLE) Failed to register for gatt notification for ");
                        message.append(DeviceNames.describe(targetGatt.getDevice()));
                        message.append(" characteristic ");
                        message.append(ch.getUuid().toString());
                        message.append(" (not notifiable)");
                        ((LogSink)queue.getPrimary()).error(message.toString());
                    }
                }
                ((BluetoothController) this.owner.owner).readRssi(this.gatt);
                tracker = (BluetoothController) this.owner.owner;
                // Auto-adding happens only during an add scan, that is, while pendingScan is set.
                if (tracker.pendingScan) {
                    synchronized (tracker.seenDevices) {
                        // A button is created only for a name seen during the scan that has no
                        // button yet, and this check runs under the seenDevices lock.
                        if ((tracker.seenDevices.contains(this.deviceName))
                                && (tracker.contacts.findBleButton(this.deviceName) == null)) {
                            button = this.owner.createButton(this.gatt, device);
                        }
                    }
                    if (button != null) {
                        tracker = (BluetoothController) this.owner.owner;
                        tracker.logger.info("(BLE) Auto adding  " + this.deviceName + " (" + this.deviceLabel + ")");
                        // addButtonChecked receives the ready flag stored by the add-scan request.
                        boolean added = tracker.contacts.addButtonChecked(button, tracker.ready);
                        tracker = (BluetoothController) this.owner.owner;
                        Callback1 callback = tracker.pendingCallback;
                        Handler handler = tracker.handler;
                        // A refresh task with enable true is posted whether or not the add
                        // succeeded.
                        BleRefreshTask refresh = new BleRefreshTask(tracker, true);
                        handler.post(refresh);
                        // Only a successful add invokes the pending callback with the new button
                        // and tells every listener the connect succeeded.
                        if (added) {
                            if (callback != null) {
                                callback.invoke(button);
                            }
                            tracker = (BluetoothController) this.owner.owner;
                            synchronized (tracker.listeners) {
                                Iterator listenerNode = tracker.listeners.iterator();
                                while (listenerNode.hasNext()) {
                                    ((ConnectionListener)listenerNode.next()).onConnectResult(this.deviceName, this.deviceLabel, true);
                                }
                            }
                        }
                    }
                }
            } else {
                LogSink logger = ((BluetoothController) this.owner.owner).logger;
                // Besides logging, the device address goes to onWarning.
                DebugLog.appendAndLog(new StringBuilder("(BLE) Gatt characteristic not found for ").append(this.deviceName).append(" ("), this.deviceLabel, ")", logger);
                String deviceAttr = this.gatt.getDevice().getAddress();
                ((BluetoothController) this.owner.owner).onWarning(deviceAttr);
            }
        }
}
