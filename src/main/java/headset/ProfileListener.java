/*
 * Receives the Bluetooth profile proxy requested by a BPHeadsetImpl and drives the next connection
 * step: mode 0 continues a classic headset connection, any other mode a BLE one. Both paths pick a
 * headset from the proxy, store it on the BPHeadsetImpl, and refuse names listed in modelNames
 * with failure 7. The classic path keeps the proxy as headsetProfile and sends an init vendor
 * command. The BLE path either connects at once to a device already linked over GATT, or starts an
 * LE scan filtered by address and backed by delayed timeout tasks. Loss of the profile service
 * reports failure 9.
 */
package headset;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.UserManager;
import android.util.Log;

import io.grpc.StartLeScanTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProfileListener implements BluetoothProfile.ServiceListener {
    /**
     * 0 selects the classic path in both callbacks; any other value selects the BLE path.
     */
    public final int mode;
    public final BPHeadsetImpl service;

    public ProfileListener(BPHeadsetImpl bPHeadsetImpl, int mode) {
        this.mode = mode;
        this.service = bPHeadsetImpl;
    }

    @Override
    public final void onServiceConnected(int profileType, BluetoothProfile bluetoothProfile) {
        switch (mode) {
            case 0:
                Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "In onServiceConnected()");
                BPHeadsetImpl classicImpl = this.service;
                // Cleared first, so a proxy left from an earlier attempt stays unset unless a
                // headset is picked below.
                classicImpl.headsetProfile = null;
                Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "getConnectedDevices()" + bluetoothProfile.getConnectedDevices().size());
                int size = bluetoothProfile.getConnectedDevices().size();
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // True when the adapter reports the HEADSET profile (1) as STATE_CONNECTED (2); a
                // null adapter counts as not connected.
                boolean headsetProfileConnected = defaultAdapter != null && 2 == defaultAdapter.getProfileConnectionState(1);
                // A headset is picked unless the proxy lists no devices while the adapter says the
                // headset profile is connected. Size 0 with state 2 goes to the else branch; size
                // 0 with state 0 still calls pickHeadset.
                if (size != 0 || !headsetProfileConnected) {
                    BluetoothDevice stashedDevice = classicImpl.pickHeadset(profileType, bluetoothProfile);
                    if (stashedDevice == null) {
                        Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "No headset Found in Proxy");
                        Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "connectClassic Proxy object not found");
                        // The proxy is released on this failure path because no headset was
                        // stored.
                        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profileType, bluetoothProfile);
                        classicImpl.setConnectedState(0);
                        classicImpl.listeners.onConnectFailure(5);
                        break;
                    } else {
                        Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Setting mHfpDevice to Stashed");
                        classicImpl.connectedDevice = stashedDevice;
                        classicImpl.deviceAddress = stashedDevice.getAddress();
                        // The proxy stays open as headsetProfile; the init vendor command below is
                        // sent through it.
                        classicImpl.headsetProfile = (BluetoothHeadset) bluetoothProfile;
                        classicImpl.deviceName = classicImpl.connectedDevice.getName();

                        // A device whose exact name appears in modelNames is refused with failure
                        // 7 and logged as needing new firmware.
                        if (!Arrays.asList(BPHeadsetImpl.modelNames).contains(classicImpl.connectedDevice.getName())) {
                            Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "About to connect using BT Classic");
                            // Receivers and the connection timeout are set up before the init
                            // command is sent below.
                            classicImpl.notifyState(8);
                            BPHeadsetImpl.registerClassicReceivers(classicImpl);
                            classicImpl.scheduleTimeout();
                            Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "vjwakeup for state/init");
                            // Plays the short silent clip once; the completion listener releases
                            // the player, and no reference to it is kept.
                            Context applicationContext = classicImpl.context.getApplicationContext();
                            MediaPlayer player = MediaPlayer.create(applicationContext, AudioResources.silence750msmed);
                            player.setLooping(false);
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.start();

                            // Sends +ANDROID with argument BP,INIT as a vendor-specific result
                            // code. The returned boolean is only logged; a false result does not
                            // stop the connect.
                            Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "VSP init Sent = " + Boolean.valueOf(classicImpl.headsetProfile.sendVendorSpecificResultCode(classicImpl.connectedDevice, "+ANDROID", "BP,INIT")));
                        } else {
                            Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Headset needs new firmware");
                            classicImpl.setConnectedState(0);
                            classicImpl.listeners.onConnectFailure(7);
                        }
                    }
                } else {
                    // The proxy shows no devices although the headset profile is connected. The
                    // proxy is closed, and nothing further happens unless the check below holds.
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profileType, bluetoothProfile);
                    android.os.Process.myUserHandle();
                    UserManager userManager = (UserManager) classicImpl.context.getSystemService("user");
                    // Checked only on API 30 or later: in a managed (work) profile the classic
                    // receivers are still registered and classicDisconnecting is set before
                    // failure 14 is reported.
                    if ((userManager != null && Build.VERSION.SDK_INT >= 30) ? userManager.isManagedProfile() : false) {
                        Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Work Profile bug found - could not find any connected devices");
                        Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Initialising for receipt of AT commands anyway");
                        BPHeadsetImpl.registerClassicReceivers(classicImpl);
                        classicImpl.classicDisconnecting = true;
                        classicImpl.listeners.onConnectFailure(14);
                        classicImpl.setConnectedState(0);
                        break;
                    }
                }
                break;
            // BLE path, taken for any mode other than 0.
            default:
                BPHeadsetImpl bleImpl = this.service;
                BluetoothDevice foundDevice = bleImpl.pickHeadset(profileType, bluetoothProfile);
                if (foundDevice == null) {
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "connectBLEDoIt Proxy object not found");
                    bleImpl.setConnectedState(0);
                    bleImpl.listeners.onConnectFailure(5);
                } else {
                    bleImpl.connectedDevice = foundDevice;
                    // Same modelNames check as the classic path, failing with 7.
                    if (Arrays.asList(BPHeadsetImpl.modelNames).contains(bleImpl.connectedDevice.getName())) {
                        Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Headset needs new firmware");
                        bleImpl.setConnectedState(0);
                        bleImpl.listeners.onConnectFailure(7);
                    } else {
                        BluetoothDevice mHfpDevice = bleImpl.connectedDevice;
                        BluetoothManager bm = (BluetoothManager) bleImpl.context.getSystemService("bluetooth");
                        if (bm != null) {
                            // Profile 7 is GATT. If a device already connected over GATT has the
                            // picked address, it is connected directly instead of scanning.
                            List<BluetoothDevice> devices = bm.getConnectedDevices(7);
                            Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Devices found " + devices.size());
                            for (int i = 0; i < devices.size(); i += 1) {
                                if (devices.get(i).getAddress().equals(mHfpDevice.getAddress())) {
                                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Connecting to already connected device  " + ((BluetoothDevice) devices.get(i)).getName());
                                    // The pending nextOperationTask is cancelled first. The proxy
                                    // is closed here because the early return skips the close at
                                    // the end.
                                    bleImpl.operationHandler.removeCallbacks(bleImpl.nextOperationTask);
                                    bleImpl.bleConnect((BluetoothDevice) devices.get(i));
                                    bleImpl.notifyState(3);
                                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profileType,bluetoothProfile);
                                    return;
                                }
                            }
                        } else {
                            Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "bm is NULL !");
                        }

                        // Scan path: state 4 is announced, any earlier scan is stopped, and
                        // nextOperationTask is armed for 23000 ms before scanning is flagged.
                        bleImpl.notifyState(4);
                        bleImpl.stopScan();
                        bleImpl.operationHandler.postDelayed(bleImpl.nextOperationTask, 23000);
                        bleImpl.scanning = true;

                        ScanSettings.Builder builder = new ScanSettings.Builder();
                        // Mode 2 is SCAN_MODE_LOW_LATENCY.
                        builder.setScanMode(2);
                        ScanSettings settings = builder.build();
                        ArrayList filters = new ArrayList();

                        Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Creating filter for device " + bleImpl.connectedDevice.getAddress());
                        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();

                        // The filter matches only the picked device's address.
                        filterBuilder.setDeviceAddress(bleImpl.connectedDevice.getAddress());
                        filters.add(filterBuilder.build());
                        // leScanner must be set before the delayed opcode 0 task runs, since that
                        // task calls stopScan on it.
                        bleImpl.leScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
                        // Timeline from here: the scan starts after 2000 ms, ConnectionTimeoutTask
                        // opcode 0 stops it at 20000 ms, and nextOperationTask fires at 23000 ms
                        // unless removed. Both posts run on the main looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new StartLeScanTask(bleImpl, filters, 1, settings), 2000);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new ConnectionTimeoutTask(bleImpl, 0), 20000);
                    }
                }
                // Every BLE path that reaches here releases the proxy, including the pickHeadset
                // failure and the firmware refusal.
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profileType, bluetoothProfile);
                return;
        }
    }

    /**
     * Both modes handle loss of the profile service the same way: state 0 and failure 9.
     */
    @Override
    public final void onServiceDisconnected(int profileType) {
        switch (mode) {
            case 0:
                BPHeadsetImpl classicImpl = this.service;
                classicImpl.setConnectedState(0);
                classicImpl.listeners.onConnectFailure(9);
                return;
            default:
                BPHeadsetImpl bleImpl = this.service;
                bleImpl.setConnectedState(0);
                bleImpl.listeners.onConnectFailure(9);
                return;
        }
    }
}
