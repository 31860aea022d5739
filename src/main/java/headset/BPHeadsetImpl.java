/*
 * Controls a headset over one of two transports, chosen by bleActive: BLE GATT when it is true,
 * and vendor-specific result codes on a classic HEADSET profile proxy when it is false. On the BLE
 * path, public methods pass command values to commandQueue and then call handleNextOperation.
 * handleNextOperation polls one Command at a time from commandQueue.i_2, issues the matching GATT
 * call and posts nextOperationTask as a guard. On the classic path, methods set commandPending,
 * restart timeoutTask and send "BP,..." strings through sendCommand, usually ending with wakeUp.
 * Results reach callers through ListenerBroadcaster, while connectionState is changed only through
 * setConnectedState.
 */
package headset;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.ArrayMap;
import android.util.Log;

import app.core.BleScanCallback;
import app.core.HeadsetGattCallback;

import com.blueparrott.blueparrottsdk.BPHeadsetImpl$BTReceiver;

import io.michaelrocks.libphonenumber.android.metadata.source.a_2;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class BPHeadsetImpl implements HeadsetHandle, HeadsetControl
{
    /**
     * Logged once by the constructor when an instance is created.
     */
    private static final String sdkVersion = "4.6.00";
    public final ListenerBroadcaster listeners;
    public String pendingValue = "";
    /**
     * Constants describing the device mode
     */
    private static final int MODE_MUTE = 0;
    /**
     * MODE_MUTE (0) is the mode sent by sendBleMuteMode, sendClassicMuteMode and startConnect.
     * MODE_SDK (2) is sent by sendVendorCommand and compared with mode in isAudioRouted and
     * logConfigStat.
     */
    private static final int MODE_SDK = 2;
    private static final String TAG = "com.blueparrott.blueparrottsdk.BPHeadsetImpl";
    /**
     * Delay before timeoutTask runs after a classic command; each scheduleTimeout call restarts it
     * from zero.
     */
    private static final long TIMEOUT_MS = 3000;
    /**
     * Delay of the guard task that handleNextOperation posts for every BLE command it starts; the
     * guard is removed when the next command is polled or a completion kind is reached.
     */
    private static final long OPERATION_TIMEOUT_MS = 23000;
    public final Context context;
    /**
     * Constants describing the device state
     */
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_DISCONNECTED = 3;
    private static final int STATE_NONE = 0;
    /**
     * Shares the switch in handleButtonEvent with EVENT_BUTTON values 0 to 3, so it must stay
     * distinct from them.
     */
    private static final int BLE_LOW_BATTERY = 4;
    public static BPHeadsetImpl instance = null;
    public final Handler delayHandler;

    /**
     * Keeps at most the first 20 characters: a 25-character name loses its last 5, and a shorter
     * name comes back whole. A null name throws NullPointerException.
     */
    public static String truncateName(String name) {
        return name.substring(0, Math.min(name.length(), 20));
    }

    /**
     * Read by isConnected and getVolume, and written through setConnectedState.
     */
    public int connectionState = STATE_NONE;
    public int lastEvent = -1;
    /**
     * Written by handleProximityChange and returned by getMode; it stays -1 until the first
     * change.
     */
    public int proximityState = -1;
    /**
     * Returned by getBatteryLevel and compared with MODE_SDK in isAudioRouted and logConfigStat.
     */
    public int mode;
    public String deviceAddress;
    public String serialNumber;
    public String userName = "";
    public String firmwareVersion;
    /**
     * Matched by prefix in getAddress and compared with "sdk" in isAudioRouted; getProfile returns
     * "" while it is null.
     */
    public String appId;
    public String deviceName;
    /**
     * Replaced on each bleConnect after the previous client is disconnected and closed.
     * handleNextOperation dereferences it for every GATT kind, so it must be set before BLE
     * commands are drained.
     */
    public BluetoothGatt gattClient;
    public int retryCount = 0;
    public BluetoothLeScanner leScanner;
    /**
     * Set true before each classic command and cleared by connectBLE.
     */
    public boolean commandPending;
    public String defaultAppName;
    /**
     * Chooses the transport in every command method; connectBLE sets it true.
     */
    public boolean bleActive = false;
    public BluetoothDevice connectedDevice;
    /**
     * sendCommand calls this directly, so it must be non-null before any classic command is sent.
     * unregisterClassicReceivers closes it as the HEADSET proxy.
     */
    public BluetoothHeadset headsetProfile = null;
    public BPHeadsetImpl$BTReceiver classicReceiver = null;
    public IntentFilter receiverFilter;
    public String partnerToken = "";
    /**
     * Keys are Integer and values are String, as the ENTKEY case and getCommandResult read them.
     * getSettings hands out this same map, not a copy.
     */
    public final ArrayMap configValues = new ArrayMap();
    public boolean extendedValuesRead = false;
    public boolean enterpriseValuesRead = false;
    public long lastTimestamp = 0;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the instance must
     * be created on a thread that has one.
     */
    public final Handler timeoutHandler = new Handler();

    private static final int EVENT_BUTTON_TAP = 0;
    private static final int EVENT_BUTTON_MOL = 1;
    private static final int EVENT_BUTTON_MUTEMOL = 2;
    private static final int EVENT_BUTTON_PAIR = 3;
    /**
     * Kind numbers matched by the switch in handleNextOperation: 2 reads, 3 writes, 5 calls
     * logConfigStat, and 7 to 9 mark completion points.
     */
    private final static int BLE_OPERATION_READ_BYTE_VALUE = 2;
    private final static int BLE_OPERATION_WRITE_BYTE_NOTIFICATION = 3;
    private static final int BLE_OPERATION_BLEWRITEREAD = 5;
    private static final int BLE_OPERATION_EXTENDED_READ = 7;
    private static final int BLE_OPERATION_EXTENDEDVALUES_READ = 8;
    private static final int BLE_OPERATION_ENTKEY_READ = 9;
    public boolean scanning = false;
    public final Handler operationHandler = new Handler();
    /**
     * handleNextOperation polls commandQueue.i_2, which the constructor sets to a
     * ConcurrentLinkedQueue of Command.
     */
    public final a_2 commandQueue;
    public boolean keyEntryMode = false;
    public boolean classicDisconnecting = false;
    /**
     * Posted by handleNextOperation OPERATION_TIMEOUT_MS after a command starts. It is removed
     * before the next poll and at the completion kinds 6 to 9.
     */
    public final ConnectionTimeoutTask nextOperationTask = new ConnectionTimeoutTask(this, 1);

    /**
     * Used as a timeout timer for BLE synchronous commands
     */
    public final ConnectionTimeoutTask timeoutTask = new ConnectionTimeoutTask(this, 2);

    /**
     * Passed to connectGatt in bleConnect, so GATT results for gattClient are delivered to it.
     */
    public final HeadsetGattCallback gattCallback = new HeadsetGattCallback(this, 1);

    public final static String[] modelNames = {"Vxi Redline", "Redline", "VXi B350-XT ver. 1.0", "VXi B350-XT ver. X801p", "VXi B350-XT ver. 2.0", "VXi B350-XT ver. 2.1", "VXi B350-XT ver. 2.2", "B350v23", "B350v24", "B350v25", "B350v26", "B350v27", "B350v28", "B350v29"};
    /**
     * pickHeadset compares these with the first eight characters of each connected device address,
     * the part before the fourth colon.
     */
    public final static String[] vendorPrefixes = {"3C:68:16", "00:25:52"};

    /**
     * Returns "29" when model is "41" and returns any other string unchanged. A null model throws
     * on equals after being logged.
     */
    public static String normalizeModel(BPHeadsetImpl headset, String model) {
        Log.d("headsetmodel", "headsetmodel:" + model + ".");
        return model.equals("41") ? "29" : model;
    }

    public BleScanCallback scanCallback = null;

    /**
     * The i_2 field of commandQueue must hold the ConcurrentLinkedQueue before handleNextOperation
     * first polls it, because that method casts and polls it without a null check.
     */
    public BPHeadsetImpl(Context context) {
        a_2 queue = new a_2('\0', 28);
        queue.i_2 = new ConcurrentLinkedQueue<>();
        commandQueue = queue;
        Log.d(TAG, "Creating BPHeadsetImpl object " + sdkVersion);
        this.context = context;
        connectionState = STATE_NONE;
        delayHandler = new Handler();
        bleActive = false;
        listeners = new ListenerBroadcaster();
        scanCallback = new BleScanCallback(this);
    }

    /**
     * Registers at most once while classicReceiver is null; unregisterClassicReceivers clears it,
     * which allows a later registration.
     */
    public static void registerClassicReceivers(BPHeadsetImpl headset) {
        Log.d(TAG, "in registerClassicReceivers");
        if (headset.classicReceiver == null) {
            headset.classicReceiver = new BPHeadsetImpl$BTReceiver(headset);
            headset.receiverFilter = new IntentFilter();
            headset.receiverFilter.addCategory("android.bluetooth.headset.intent.category.companyid.224");
            headset.receiverFilter.addAction("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT");
            headset.receiverFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            headset.context.registerReceiver(headset.classicReceiver, headset.receiverFilter);
        }
    }

    /**
     * Sends mute mode on the active transport, exactly as stopVoice does.
     */
    @Override
    public final void startScan() {
        if (this.bleActive) {
            this.sendBleMuteMode();
        } else {
            this.sendClassicMuteMode();
        }
    }

    @Override
    public final boolean isConnected() {
        return this.connectionState == 2;
    }

    @Override
    public final void sendVendorCommand(String appKey, String appName, String packageName) {
        Log.d("BPHeadsetImpl", "setPartnerAppKeyNamePackage" + appKey + ":" + appName + ":" + packageName);
        if (bleActive) {
            // The kind arguments follow handleNextOperation's switch: 3 writes appKey and appName,
            // 2 reads three characteristics back, 5 passes packageName to logConfigStat, and 7
            // ends the chain with onStarted.
            commandQueue.J(MODE_SDK);
            commandQueue.I(BLE_OPERATION_WRITE_BYTE_NOTIFICATION, "95665a00-8704-11e5-960c-0002a5d5c51b", "D24B6EC0-D55A-11E5-8476-0002A5D5C51B", appKey);
            commandQueue.I(BLE_OPERATION_WRITE_BYTE_NOTIFICATION, "95665a00-8704-11e5-960c-0002a5d5c51b", "C3356EE0-D55A-11E5-8C19-0002A5D5C51B", appName);
            commandQueue.H(BLE_OPERATION_READ_BYTE_VALUE, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
            commandQueue.H(BLE_OPERATION_READ_BYTE_VALUE, "95665a00-8704-11e5-960c-0002a5d5c51b", "D24B6EC0-D55A-11E5-8476-0002A5D5C51B");
            commandQueue.H(BLE_OPERATION_READ_BYTE_VALUE, "95665a00-8704-11e5-960c-0002a5d5c51b", "C3356EE0-D55A-11E5-8C19-0002A5D5C51B");
            commandQueue.I(BLE_OPERATION_BLEWRITEREAD, (String) null, (String) null, packageName);
            commandQueue.G(BLE_OPERATION_EXTENDED_READ);
            this.handleNextOperation();
        } else {
            // The pending flag and timeout are set before the first send. Name and key are cut to
            // 20 characters, so a 26-letter appName goes out as its first 20 letters after
            // "BP,APPNAME,".
            this.commandPending = true;
            this.scheduleTimeout();
            this.partnerToken = packageName;
            this.sendCommand(this.connectedDevice, "BP,MODE," + MODE_SDK);
            this.sendCommand(this.connectedDevice,"BP,APPNAME," + truncateName(appName));
            this.sendCommand(this.connectedDevice, "BP,APPKEY," + truncateName(appKey));
            this.wakeUp(false);
        }
    }

    @Override
    public final void addListener(HeadsetListener listener) {
        this.listeners.listeners.add(listener);
    }

    /**
     * Sends the text as a vendor-specific result code under the "+ANDROID" prefix; the boolean
     * result of the call is ignored.
     */
    public final void sendCommand(BluetoothDevice device, String command) {
        headsetProfile.sendVendorSpecificResultCode(device, "+ANDROID", command);
    }

    /**
     * Removing the task before posting it leaves at most one pending timeoutTask, which runs
     * TIMEOUT_MS after the latest call.
     */
    public final void scheduleTimeout() {
        this.timeoutHandler.removeCallbacks(this.timeoutTask);
        this.timeoutHandler.postDelayed(this.timeoutTask, TIMEOUT_MS);
    }

    /**
     * Runs one queued BLE command per call. Kinds 4, 6, 8, 9 and a missing characteristic recurse
     * at once, and kind 5 recurses through logConfigStat. Read, write and discovery kinds return
     * after issuing their request, so the chain continues only when this method is called again.
     */
    public final void handleNextOperation() {
        // Drops the previous command's guard so that it cannot fire while the next command is
        // running.
        this.operationHandler.removeCallbacks(this.nextOperationTask);
        Command nextCommand = (Command) ((ConcurrentLinkedQueue) commandQueue.i_2).poll();
        if (nextCommand != null) {
            // The guard is posted before the GATT call, so a failing command still leaves it
            // pending.
            this.operationHandler.postDelayed(this.nextOperationTask, OPERATION_TIMEOUT_MS);
            int operationType = nextCommand.kind;
            Log.d(TAG, "VXiReadWrite HandleNext found operation of type " + operationType);
            String value = nextCommand.stringValue;
            String serviceString = nextCommand.serviceUuid;
            String characteristicString = nextCommand.characteristicUuid;
            switch (operationType) {
                case 1:
                    gattClient.discoverServices();
                    return;
                case 2:
                    BluetoothGattService gattService = gattClient.getService(UUID.fromString(serviceString));
                    // A missing service stops the chain with the guard still posted, while a
                    // missing characteristic skips straight to the next command.
                    if (gattService == null) {
                        Log.w(TAG, "Service not found " +
                                serviceString);
                        return;
                    }
                    BluetoothGattCharacteristic charm = gattService.getCharacteristic(UUID.fromString(characteristicString));
                    if (charm == null) {
                        Log.d(TAG, "Characteristic " + characteristicString + " not found");
                        handleNextOperation();
                        return;
                    } else {
                        // If the read cannot be started, the method returns without advancing and
                        // the guard stays pending.
                        if (!gattClient.readCharacteristic(charm)) {
                            Log.w(TAG, "Failed to request read of characteristic " + characteristicString);
                            return;
                        }
                        Log.v(TAG, "Request successful to read characteristic" + characteristicString);
                        return;
                    }
                case 3:
                    Integer value2;
                    if (value != null) {
                        // String writes are cut to 20 characters before they are stored in the
                        // characteristic.
                        String valueString = value.substring(0, Math.min(value.length(), 20));
                        BluetoothGattService serviceTemp = gattClient.getService(UUID.fromString(serviceString));
                        if (serviceTemp == null) {
                            Log.w(TAG, "BLE Service not found " +
                                    serviceString);
                            return;
                        }
                        BluetoothGattCharacteristic charm2 = serviceTemp.getCharacteristic(UUID.fromString(characteristicString));
                        if (charm2 == null) {
                            Log.d(TAG, "Characteristic " + characteristicString + " not found");
                            handleNextOperation();
                            return;
                        }
                        charm2.setValue(valueString);
                        boolean wcSuccess = gattClient.writeCharacteristic(charm2);
                        if (!wcSuccess) {
                            Log.w(TAG,"VXiReadWrite FAILED to write mode characteristic try again " + characteristicString + " with value " + valueString);
                        } else {
                            Log.w(TAG, "VXiReadWrite complete");
                        }
                        return;
                    } else {
                        // With no string value, the Command's intValue is written as one unsigned
                        // byte (format 17 is FORMAT_UINT8) at offset 0; for example, 2 becomes the
                        // single byte 0x02. A null intValue throws on unboxing.
                        value2 = nextCommand.intValue;
                        BluetoothGattService serviceTemp = gattClient.getService(UUID.fromString(serviceString));
                        if (serviceTemp == null) {
                            Log.w(TAG, "BLE Service not found " +
                                    serviceString);
                            return;
                        }
                        BluetoothGattCharacteristic charm2 = serviceTemp.getCharacteristic(UUID.fromString(characteristicString));
                        if (charm2 == null) {
                            Log.d(TAG, "Characteristic " + characteristicString + " not found");
                            handleNextOperation();
                            return;
                        }
                        charm2.setValue(value2.intValue(), 17, 0);
                        boolean wcSuccess = gattClient.writeCharacteristic(charm2);
                        if (!wcSuccess) {
                            Log.w(TAG, "VXiReadWrite Failed  " +characteristicString);
                        } else {
                            Log.w(TAG, "VXiReadWrite Success characteristic"+characteristicString+"  "+value2);
                        }
                        return;
                    }
                case 4:
                    Log.d(TAG, "Ready to askfornot " +
                            characteristicString);
                    // Enables notifications on the local side only. Both the success and failure
                    // outcomes advance immediately, because this call gets no GATT callback.
                    BluetoothGattService caseserviceTemp = gattClient.getService(UUID.fromString(serviceString));
                    if (caseserviceTemp == null) {
                        Log.w(TAG, "Custom BLE Service not found");
                        return;
                    }
                    BluetoothGattCharacteristic casecharm = caseserviceTemp.getCharacteristic(UUID.fromString(characteristicString));
                    if (casecharm == null) {
                        Log.d(TAG, "Characteristic " + characteristicString + " not found");
                    } else {
                        boolean success = gattClient.setCharacteristicNotification(casecharm, true);
                        if (!success) {
                            Log.w(TAG, "Failed to set notification on  characteristic " + characteristicString);
                        } else {
                            Log.w(TAG, "Success in setting notitification on characteristic" + characteristicString);
                        }
                    }
                    handleNextOperation();
                    return;
                case 5:
                    // logConfigStat calls handleNextOperation itself when bleActive is true, so
                    // this case returns without recursing.
                    BPHeadsetImpl.this.logConfigStat(value);
                    return;
                case 6:
                    // Marks the link connected and tells listeners through onReady, then breaks
                    // out of the switch to continue with the queue.
                    this.setConnectedState(STATE_CONNECTED);
                    this.operationHandler.removeCallbacks(this.nextOperationTask);
                    Log.d(TAG, "BLE_OPERATION_CONNECTED calling l.onConnect for  " + (connectedDevice != null ? connectedDevice.getName() : "null"));
                    this.listeners.onReady();
                    break;
                // Ends the chain: it removes the guard, calls onStarted and returns without
                // polling, so commands queued after it wait for the next call.
                case BLE_OPERATION_EXTENDED_READ:
                    Log.d(TAG, "should be calling onModeUpdate");
                    this.operationHandler.removeCallbacks(this.nextOperationTask);
                    Log.d(TAG, "BLE OPERATION COMPLETE calling l.onModeUpdate");
                    listeners.onStarted();
                    return;
                // Records that the extended values were read, which isMuted reports, then
                // continues with the queue.
                case BLE_OPERATION_EXTENDEDVALUES_READ:
                    operationHandler.removeCallbacks(nextOperationTask);
                    Log.d(TAG, "BLE_OPERATION_EXTENDEDVALUES_READ calling l.onExtendedValuesRead");
                    extendedValuesRead = true;
                    listeners.onStopped();
                    break;
                case BLE_OPERATION_ENTKEY_READ:
                    // Logs every config entry, casting each key to Integer and each value to
                    // String, before reporting onConnected and continuing.
                    for (Integer key : (Set<Integer>) this.configValues.keySet()) {
                        Log.d(TAG, "Key = " + key);
                        Log.d(TAG, "value=" + (String) this.configValues.get(key));
                    }
                    this.operationHandler.removeCallbacks(this.nextOperationTask);
                    Log.d(TAG, "callling onEnterpriseValuesRead");
                    this.enterpriseValuesRead = true;
                    this.listeners.onConnected();
                    break;
                default:
                    return;
            }
            // Only kinds 6, 8 and 9 reach this call; unknown kinds return without advancing.
            handleNextOperation();
        }
    }

    /**
     * Maps event 0 to onBatteryChanged(1), 1 to onMuteChanged(1), 2 to onCallAction(1), 3 to
     * onSidetoneChanged(1) and 4 to onStatusChanged(1). Any other value is only logged.
     */
    public final void handleButtonEvent(int event) {
        Log.d(TAG, "handleButtonEvent called - status " + event);
        ListenerBroadcaster l = this.listeners;
        switch (event) {
            case EVENT_BUTTON_TAP:
                l.onBatteryChanged(1);
                break;
            case EVENT_BUTTON_MOL:
                l.onMuteChanged(1);
                break;
            case EVENT_BUTTON_MUTEMOL:
                l.onCallAction(1);
                break;
            case EVENT_BUTTON_PAIR:
                l.onSidetoneChanged(1);
                break;
            case BLE_LOW_BATTERY:
                l.onStatusChanged(1);
                break;
            default:
                Log.d(TAG, "Unknown button status " + event);
        }

    }

    /**
     * Always stores the state, but forwards it to listeners through onError only when notify is
     * true.
     */
    public final void handleProximityChange(int state, boolean notify) {
        Log.d(TAG, "handleProximityChangeEvent called  " + notify + "  " + state);
        this.proximityState = state;
        if (notify) {
            listeners.onError(state);
        }

    }

    /**
     * Does nothing while connected. Otherwise it disconnects and closes any old client, reports
     * state 6, and opens a new GATT connection over the LE transport.
     */
    public final void bleConnect(BluetoothDevice device) {
        Log.d(TAG, "in bleConnect");
        if (connectionState == STATE_CONNECTED) {
            Log.d(TAG, "Kill asked to connect but already connectedin bleConnect  - current state is " + connectionState);
        } else {
            if (gattClient != null) {
                Log.d(TAG, "kill mBluetooth gatt is not null killing");
                gattClient.disconnect();
                if (gattClient != null) {
                    gattClient.close();
                }
            }
            this.notifyState(6);
            try {
                // Never thrown; these only keep the exception handlers below valid.
                if (false) {
                    throw (NoSuchMethodException) null;
                }
                if (false) {
                    throw (InvocationTargetException) null;
                }
                if (false) {
                    throw (NoSuchFieldException) null;
                }
                if (false) {
                    throw (IllegalAccessException) null;
                }
                Log.d(TAG, "About to do bluetoothGatt connect");
                Log.d(TAG, "About to do bluetoothGatt connect using API M");
                // With autoConnect false, this makes a direct connection attempt whose results
                // arrive at gattCallback. The returned client replaces gattClient before any of
                // those results arrive.
                gattClient = device.connectGatt(this.context, false, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                Log.d(TAG, "No Such Method");
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                Log.d(TAG, "No Such Method");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                Log.d(TAG, "NoSuchFieldException");
            } catch (IllegalAccessException e) {
                Log.d(TAG, "IllegalAccessException");
                e.printStackTrace();
            }

        }
    }

    public final void cancelTimeout() {
        this.timeoutHandler.removeCallbacks(this.timeoutTask);
    }


    /**
     * synchronized, so this write shares the instance lock that connectBLE holds; the lock is
     * reentrant, so calls made inside that block do not deadlock.
     */
    public final synchronized void setConnectedState(int state) {
        this.connectionState = state;
        Log.d(TAG, "setConnectedState set to " + state);
    }

    /**
     * Checks the permission for this process's own pid and uid.
     */
    public final boolean hasPermission(String permString) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        int res = this.context.checkPermission(permString, pid, uid);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On API 31 and later, this needs both BLUETOOTH_CONNECT and BLUETOOTH_SCAN; earlier versions
     * need ACCESS_FINE_LOCATION. Without them the state is reset and the failure code is 11.
     */
    public final void connectBLE() {
        Log.d(TAG, "in connectBLE");
        this.bleActive = true;
        boolean isLocationAllowed = false;
        this.commandPending = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Build.VERSION_CODES.S
            Log.d(TAG, "S Bluetooth Permissions");
            boolean canLocate = this.hasPermission(Manifest.permission.BLUETOOTH_CONNECT);
            Log.d(TAG, "Connect permission " + canLocate);
            boolean permState = this.hasPermission(Manifest.permission.BLUETOOTH_SCAN);
            Log.d(TAG, "Scan permission " + permState);
            isLocationAllowed = canLocate && permState;
        } else {
            Log.d(TAG, "Pre S Permissions" + Build.VERSION.SDK_INT);
            boolean canLocate = this.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            isLocationAllowed = canLocate;
        }
        if (!isLocationAllowed) {
            Log.d(TAG, "BLE Connect requires permission");
            this.setConnectedState(STATE_NONE);
            this.listeners.onConnectFailure(11);
        } else {
            Log.d(TAG, "Android verison ok - connect");
            synchronized (this) {
                this.notifyState(STATE_CONNECTING);
                this.setConnectedState(STATE_CONNECTING);
                this.stopScan();
                // A missing or disabled adapter resets the state and reports failure code 2.
                // Otherwise the HEADSET proxy arrives later and asynchronously through
                // ProfileListener.
                BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
                if (bta != null && bta.isEnabled()) {
                    bta.getProfileProxy(this.context, new ProfileListener(this, 1), BluetoothProfile.HEADSET);
                } else {
                    this.setConnectedState(STATE_NONE);
                    this.listeners.onConnectFailure(2);
                }
            }

        }
    }

    /**
     * Reached through queued kind 5. Calling handleNextOperation at the end is what keeps the BLE
     * chain moving past this kind.
     */
    public final void logConfigStat(String eventValue) {
        ContentValues params = new ContentValues();
        if (mode == MODE_SDK) {
            params.put("app_id", eventValue);
        }
        Log.d(TAG, "Stat:pb_config");
        Log.d(TAG,"no analytics");
        if (bleActive) {
            this.handleNextOperation();
        }
    }

    public final void unregisterClassicReceivers() {
        Log.d(TAG, "in unRegisterClassicReceivers");

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. In that case classicReceiver keeps its value and the rest of the method
            // still runs.
            this.context.unregisterReceiver(this.classicReceiver);
            this.classicReceiver = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "About to disconnect from classic");
        this.setConnectedState(STATE_NONE);
        // While classicDisconnecting is true, listeners get no onDisconnected. The flag is cleared
        // at the end, so the next call reports normally.
        if (!classicDisconnecting) {
            listeners.onDisconnected();
        }
        // getDefaultAdapter returns null on a device without Bluetooth, and closeProfileProxy
        // would then throw.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProfile);
        classicDisconnecting = false;


    }

    /**
     * With deviceIndex 1, this ranks the connected devices. A device that has both a listed
     * address prefix and "-XT" in its name is returned at once. Failing that, the first device
     * with a prefix wins, then the first with "-XT", then the first device of all. Any other
     * index, or an empty list, gives null.
     */
    public final BluetoothDevice pickHeadset(int deviceIndex, BluetoothProfile profileProxy) {
        BluetoothDevice btDevice = null;
        int myindex = 0;
        boolean vendorMatch = false;
        boolean xtMatch = false;
        // Example with devices A (no prefix, no -XT), B (prefix only) and C (both). A is kept as
        // the first device, B replaces it because vendorMatch was false, and C is returned
        // immediately.
        for (BluetoothDevice x : profileProxy.getConnectedDevices()) {
            Log.d(TAG, "Considering device" + x.getName() + x.getAddress());
            switch (deviceIndex) {
                case 1:
                    // Reports state 2 once for each device considered.
                    notifyState(2);
                    Log.d(TAG, "Considering headset" + x.getName() + x.getAddress());
                    String foundVendorId = x.getAddress().substring(0, 8);
                    boolean vendorStatus = Arrays.asList(vendorPrefixes).contains(foundVendorId);
                    boolean xtStatus = x.getName() != null && x.getName().contains("-XT");
                    if (myindex == 0) {
                        Log.d(TAG, "Found first headset" + x.getName() + x.getAddress());
                        Log.d(TAG, "foundVendorId" + foundVendorId);
                        btDevice = x;
                        myindex++;
                        vendorMatch = vendorStatus;
                        xtMatch = xtStatus;
                    }
                    if (vendorStatus && xtStatus) {
                        Log.d(TAG, "Found best case headset" + x.getName() + x.getAddress());
                        btDevice = x;
                        return btDevice;
                    } else if (!vendorMatch && vendorStatus) {
                        Log.d(TAG, "Found BPVendor headset" + x.getName() + x.getAddress());
                        btDevice = x;
                        vendorMatch = vendorStatus;
                        xtMatch = xtStatus;
                    } else if (!xtMatch && !vendorMatch && xtStatus) {
                        Log.d(TAG, "Found -XT headset" + x.getName() + x.getAddress());
                        btDevice = x;
                        vendorMatch = vendorStatus;
                        xtMatch = xtStatus;
                    }
                    break;
                default:

            }
        }
        return btDevice;
    }

    /**
     * scanning is cleared even when no scanner exists, and any exception from stopScan is logged
     * and swallowed.
     */
    public final void stopScan() {
        this.scanning = false;
        try {
            if (leScanner != null) {
                Log.d(TAG, "Scanner is not null so calling stopscan");
                leScanner.stopScan(scanCallback);
            } else {
                Log.d(TAG, "Scanner was null so not calling stopscan");
            }
        } catch (Exception e) {
            Log.d(TAG, "Something went wrong doing stopBLEScan");
        }
    }

    /**
     * The kind arguments 2, 5 and 7 follow handleNextOperation's switch, so this chain ends with
     * onStarted.
     */
    public final void sendBleMuteMode() {
        this.commandQueue.J(MODE_MUTE);
        this.commandQueue.H(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
        this.commandQueue.H(BLE_OPERATION_BLEWRITEREAD, (String) null, (String) "");
        this.commandQueue.G(7);
        this.handleNextOperation();
    }

    /**
     * Same pattern as the other classic commands: pending flag, restarted timeout, the MODE 0
     * command, then wakeUp.
     */
    public final void sendClassicMuteMode() {
        Log.d(TAG, "Calling setMuteModeClassic");
        this.commandPending = true;
        this.scheduleTimeout();
        this.sendCommand(this.connectedDevice, "BP,MODE," + 0);
        this.wakeUp(false);
    }

    /**
     * Forwards progress numbers to onVolumeChanged: 1 from connectBLE, 2 from pickHeadset and 6
     * from bleConnect.
     */
    public final void notifyState(int state) {
        this.listeners.onVolumeChanged(state);
    }

    @Override
    public final void startConnect() {
        // Starts a connection attempt with mode 0 through setSidetone.
        setSidetone(MODE_MUTE);
    }

    @Override
    public final int getBatteryLevel() {
        // Returns the mode field.
        return mode;
    }

    @Override
    public final String getDeviceName() {
        // Returns deviceAddress.
        return deviceAddress;
    }

    @Override
    public final void stopVoice() {
        if (bleActive) {
            sendBleMuteMode();
        } else {
            sendClassicMuteMode();
        }
    }

    @Override
    public final void disconnect() {
        // The state changes at once; ConnectionTimeoutTask kind 3 is posted to run one second
        // later on delayHandler.
        setConnectedState(STATE_DISCONNECTED);
        delayHandler.postDelayed(new ConnectionTimeoutTask(this, 3), 1000L);
    }

    @Override
    public final int getMode() {
        // Returns proximityState, which is -1 before any proximity change.
        return proximityState;
    }

    @Override
    public final boolean isMuted() {
        // Returns extendedValuesRead, which queued kind 8 sets.
        return extendedValuesRead;
    }

    @Override
    public final String getAddress() {
        // Returns "-" with no appId. Otherwise it returns the name of the first stored entry whose
        // app_key prefix of up to nine characters starts appId, or defaultAppName when nothing
        // matches, the preference is empty or the JSON fails to parse.
        if (appId == null)
            return "-";
        String apps = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_vxi_3rd_party_apps", "");
        if (!apps.equals("")) {
            try {
                JSONArray ar = new JSONArray(apps);
                for (int i = 0; i < ar.length(); i++) {
                    JSONObject app = ar.getJSONObject(i);
                    String token = app.optString("app_key");
                    // For app_key "abcdefghijk", the prefix is "abcdefghi" and appId
                    // "abcdefghiXYZ" matches. An entry whose app_key is empty or missing gives the
                    // prefix "" and matches any appId.
                    if (appId != null && appId.startsWith(token.substring(0, Math.min(9, token.length()))))
                        return (app.optString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultAppName;
    }

    @Override
    public final String getFirmwareVersion() {
        // Returns serialNumber.
        return serialNumber;
    }

    @Override
    public final int getVolume() {
        // Returns connectionState, a value from 0 to 3.
        return connectionState;
    }

    @Override
    public final int getSidetone() {
        // Returns lastEvent.
        return lastEvent;
    }

    @Override
    public final void setMuted(boolean enabled) {
        // Sends BONDABLE 1 or 0. Unlike the other classic commands, it schedules no timeout and
        // skips wakeUp.
        commandPending = true;
        sendCommand(this.connectedDevice, "BP,BONDABLE," + (enabled ? "1" : "0"));
    }

    @Override
    public final String getProductName() {
        return deviceName;
    }

    @Override
    public final String getSerialNumber() {
        // Returns userName, or "" when it is null.
        return userName == null ? "" : userName;
    }

    @Override
    public final boolean isCharging() {
        // Returns enterpriseValuesRead, which queued kind 9 sets.
        return enterpriseValuesRead;
    }

    @Override
    public final int getState() {
        // Returns -1 when not connected, 2 on BLE and 1 on classic.
        if (!isConnected()) {
            return -1;
        }
        return bleActive ? 2 : 1;
    }

    @Override
    public final void setVolume(int mode) {
        if (bleActive) {
            commandQueue.J(mode);
            commandQueue.H(BLE_OPERATION_READ_BYTE_VALUE, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
            commandQueue.H(BLE_OPERATION_BLEWRITEREAD, (String) null, (String) "");
            commandQueue.G(BLE_OPERATION_EXTENDED_READ);
            handleNextOperation();
        } else {
            commandPending = true;
            scheduleTimeout();
            sendCommand(connectedDevice, "BP,MODE," + mode);
            wakeUp(false);
        }
    }

    @Override
    public final void setSidetone(int mode) {
        Log.d(TAG, "in Connect(int)");
        // Rejects a second attempt, with code 3 when connected or 4 when connecting. Reaching the
        // else branch means the state is neither, so it moves to connecting.
        if (connectionState == STATE_CONNECTED || connectionState == STATE_CONNECTING) {
            Log.d(TAG, "Already Connected " + connectionState);
            int errorCode = connectionState == STATE_CONNECTED ? 3 : 4;
            listeners.onConnectFailure(errorCode);
            return;
        } else if (connectionState != STATE_CONNECTED) {
            setConnectedState(STATE_CONNECTING);
        }
        // Posting to the main looper with a 1 ms delay runs the work after this call returns, even
        // when the caller is on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new com.google.android.material.navigation.d_2(this, mode, 4), 1L);
    }

    @Override
    public final Map getSettings() {
        // Returns the live configValues map, so changes made through it or to it are shared.
        return configValues;
    }

    @Override
    public final void setDeviceName(String presets) {
        Log.d("Speeddial", "setting to " + presets);
        if (bleActive) {
            commandQueue.J(1);
            commandQueue.I(BLE_OPERATION_WRITE_BYTE_NOTIFICATION, "95665a00-8704-11e5-960c-0002a5d5c51b", "A984E520-D55A-11E5-94DE-0002A5D5C51B", presets);
            commandQueue.H(BLE_OPERATION_READ_BYTE_VALUE, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
            commandQueue.H(BLE_OPERATION_READ_BYTE_VALUE, "95665a00-8704-11e5-960c-0002a5d5c51b", "A984E520-D55A-11E5-94DE-0002A5D5C51B");
            commandQueue.H(BLE_OPERATION_BLEWRITEREAD, (String) null, (String) "");
            commandQueue.G(BLE_OPERATION_EXTENDED_READ);
            handleNextOperation();
        } else {
            commandPending = true;
            Log.d("Speeddial", "trimmed" + truncateName(presets));
            scheduleTimeout();
            sendCommand(connectedDevice, "BP,MODE," + 1);
            sendCommand(connectedDevice, "BP,SPEEDDIAL," + truncateName(presets));
            wakeUp(false);
        }
    }

    @Override
    public final String getCommandResult(Integer resultCode) {
        String key = resultCode + "";
        Log.d("getConfigValue", "key:" + key + "value:" + this.configValues.get(resultCode));
        return (String) this.configValues.get(resultCode);
    }

    @Override
    public final void removeListener(HeadsetListener listener) {
        listeners.listeners.remove(listener);
    }

    @Override
    public final void resetDevice() {
        if (bleActive) {
            if (gattClient == null || !isConnected()) {
                listeners.onModeUpdateFailure(1);
            } else {
                sendVendorCommand("sdk", "sdk",context.getApplicationContext().getPackageName() );
            }
        } else {
            commandPending = true;
            if (!isConnected()) {
                listeners.onModeUpdateFailure(1);
            } else {
                sendVendorCommand("sdk", "sdk",context.getApplicationContext().getPackageName() );
            }
        }

    }

    @Override
    public final boolean isAudioRouted() {
        // True only when mode equals MODE_SDK (2) and appId is exactly "sdk".
        if (appId == null)
            return false;
        boolean vApp = mode == MODE_SDK && appId.equals("sdk");
        Log.d(TAG, "sdkModeEnabled called - returning " + vApp);
        return vApp;
    }

    @Override
    public final String getLastError() {
        // Returns firmwareVersion.
        return firmwareVersion;
    }

    @Override
    public final void setProperty(Integer key, String value) {
        Log.d("setConfigValue", "key:" + key + "value:" + value);
        if (bleActive) {
            // The key is padded to two digits and appended to the service prefix, so key 5 gives a
            // characteristic ending in "281305" and key 12 one ending in "281312".
            String key2 = "088dfe09-e428-4dc4-aba5-13113a2813" + String.format("%02d", key);
            commandQueue.I(BLE_OPERATION_WRITE_BYTE_NOTIFICATION, "088dfe09-e428-4dc4-aba5-13113a281300", key2, value);
            commandQueue.H(BLE_OPERATION_READ_BYTE_VALUE, "088dfe09-e428-4dc4-aba5-13113a281300", key2);
            commandQueue.G(BLE_OPERATION_EXTENDED_READ);
            handleNextOperation();
        } else {
            commandPending = true;
            keyEntryMode = true;
            scheduleTimeout();
            // Key 5 with value "x" sends "BP,ENTKEY5,x". wakeUp(true) leaves keyEntryMode set,
            // while the other commands clear it through wakeUp(false).
            sendCommand(connectedDevice, "BP,ENTKEY" + key + "," + value);
            wakeUp(true);
        }
    }

    @Override
    public final String getProfile() {
        // Returns appId, or "" when it is null.
        return appId == null ? "" : appId;
    }

    /**
     * Sets keyEntryMode from the argument, plays the silence750msmed clip once and sends BP,STATE
     * right after playback starts, without waiting for it to end.
     */
    public final void wakeUp(boolean entkey) {

        this.keyEntryMode = entkey;
        Log.d(TAG, "vjwakeup for state/init");
        MediaPlayer mp = MediaPlayer.create(this.context.getApplicationContext(), AudioResources.silence750msmed);
        mp.setLooping(false);
        // Releasing the player on completion frees the new player that each call creates.
        mp.setOnCompletionListener(player -> player.release());
        mp.start();
        this.sendCommand(this.connectedDevice, "BP,STATE");
    }
}
