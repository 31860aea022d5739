/*
 * Runs one of four delayed cleanup actions on a BPHeadsetImpl, chosen by opcode: stopping an LE
 * scan, aborting a timed-out BLE operation, handling a classic connection timeout, or
 * disconnecting. Instances are posted to Handlers; ProfileListener, for example, posts opcode 0
 * twenty seconds after it starts a scan. So run executes on that Handler's thread and reads and
 * changes the shared connection fields of the BPHeadsetImpl it was built with. Failures go out
 * through that object's listeners.
 */
package headset;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class ConnectionTimeoutTask implements Runnable {
    /**
     * Selects the branch in run: 0, 1 and 2 have their own cases, and any other value disconnects.
     */
    public final int opcode;
    public final BPHeadsetImpl service;

    public ConnectionTimeoutTask(BPHeadsetImpl handler, int opcode) {
        this.opcode = opcode;
        this.service = handler;
    }

    @Override
    public final void run() {
        BPHeadsetImpl handler;
        switch (opcode) {
            // Opcode 0 stops the LE scan registered with scanCallback. leScanner must already be
            // set, as ProfileListener does before posting this task; a null scanner is not caught
            // here.
            case 0:
                handler = service;
                try {
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "stopScan in the trycatch");
                    BluetoothLeScanner bluetoothLeScanner = handler.leScanner;
                    ScanCallback scanCallback = handler.scanCallback;
                    bluetoothLeScanner.stopScan(scanCallback);
                } catch (IllegalStateException e) {
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Catch in the trycatch for stopscan");
                    // The scanning flag is cleared here when stopScan throws
                    // IllegalStateException, which the platform raises when the adapter is not on.
                    handler.scanning = false;
                }
                return;
            // Opcode 1 first marks state 3, then empties the pending command queue so queued
            // commands are dropped, then disconnects.
            case 1:
                handler = service;
                handler.setConnectedState(3);
                Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Timed out - killing operations mBLEKillOperations");
                ((ConcurrentLinkedQueue) handler.commandQueue.i_2).clear();
                handler.disconnect();
                // commandPending picks the callback for the timeout: onModeUpdateFailure(3) while
                // a command is outstanding, otherwise onConnectFailure(10).
                if (handler.commandPending) {
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "calling onModeUpdateFailure");
                    handler.listeners.onModeUpdateFailure(3);
                    return;
                } else {
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "calling onConnectFailure");
                    handler.listeners.onConnectFailure(10);
                    return;
                }
            case 2:
                handler = service;
                boolean bleActive = handler.bleActive;
                // Opcode 2 acts only for classic connections; when BLE is active it returns
                // without changing anything.
                if (!bleActive) {
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Timed out - killing operations mClassicKillOperations");
                    if (handler.commandPending) {
                        handler.listeners.onModeUpdateFailure(3);
                        handler.disconnect();
                        return;
                    }
                    StringBuilder logMessage = new StringBuilder("mClassicKillOperations We are at 1 with connectMethod");
                    logMessage.append(handler.retryCount);
                    logMessage.append("  for device ");

                    BluetoothDevice bluetoothDevice = handler.connectedDevice;
                    if (bluetoothDevice != null) {
                        logMessage.append(bluetoothDevice.getName());
                    } else {
                        logMessage.append("null");
                    }

                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", logMessage.toString());
                    // On the first attempt (retryCount 0), a device whose name contains none of
                    // the listed model strings is retried over BLE through connectBLE. A null
                    // device or name, a listed model, or a later attempt falls through to state 0,
                    // failure 10 and disconnect.
                    if (handler.retryCount == 0) {
                        String name = bluetoothDevice != null ? bluetoothDevice.getName() : null;
                        if (name != null && !name.contains("B350-XT II") && !name.contains("B450-XT II") && !name.contains("C300-XT") && !name.contains("B550-XT") && !name.contains("M300-XT") && !name.contains("B650-XT") && !name.contains("S650-XT") && !name.contains("Jabra Perform")) {
                            Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "mClassicKillOperations 2 - calling connectBLE from mClassicKillOperations");
                            handler.connectBLE();
                            return;
                        }
                    }
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "mClassicKillOperations 3");
                    handler.setConnectedState(0);
                    handler.listeners.onConnectFailure(10);
                    handler.disconnect();
                    return;
                }
                return;
            // Any other opcode disconnects. In BLE mode the scan is stopped; if a GATT client
            // exists, only the disconnect request and state 0 happen here. Without a client,
            // onDisconnected is posted directly. Classic mode only unregisters its receivers.
            default:
                Log.v("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Disconnecting in handler");
                handler = service;
                boolean bleMode = handler.bleActive;
                if (bleMode) {
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "About to disconnect BLE");
                    handler.stopScan();
                    if (handler.gattClient != null) {
                        Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "About to disconnect Gatt");
                        handler.gattClient.disconnect();
                        handler.setConnectedState(0);
                        return;
                    } else {
                        handler.setConnectedState(0);
                        handler.listeners.onDisconnected();
                        return;
                    }
                }
                Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "in BPHeadsetImpl disconnect()");
                handler.unregisterClassicReceivers();
                return;
        }
    }
}
