/*
 * Routes call audio to a Bluetooth headset over SCO and reports link changes to registered
 * listeners through the BluetoothLeConnection interface. setCallback registers broadcast receivers
 * and calls connectHeadset, which asks the adapter for the headset profile proxy. start builds an
 * ordered list of SCO steps with buildPlan and runs them in a coroutine; stop undoes the plan's
 * current step, and setState records each transition and its timing. The headset, device, name,
 * plan and request flags are read and written under lock, while the listener list has its own
 * monitor. connect releases the receivers, the SCO link and the audio manager.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.actions.ActionHandler;
import app.bluetooth.BluetoothAudioScoApiRanking;
import app.bluetooth.BluetoothLeConnection;
import app.bluetooth.BluetoothStateListener;
import app.bluetooth.ConnectMode;
import app.bluetooth.ConnectionState;
import app.bluetooth.ScoStep;
import app.callbacks.ActionRunnable;
import app.clock.IntentUtils;
import app.clock.TimeSource;
import app.clock.UiRunner;
import app.common.AudioModeOption;
import app.coroutines.CoroutineLauncher;
import app.dispatch2.ConfigEntry;
import app.dispatch2.ConfigStore;
import app.functions.Callback1;
import app.geom.DebugLog;
import app.photo.ImageUtils;
import app.ui.LogSink;
import app.ui.PlaybackBridge;
import audio.SilencePlayer2;
import cloudbridge.DeviceNames;

public final class BluetoothAudioController implements BluetoothLeConnection {
    /**
     * Matched against the upper-cased deviceName in buildPlan; a match moves StartBluetoothSco
     * ahead of StartVoiceRecognition in AUTO mode.
     */
    public static final String[] problematicModels = {"PLT_M70", "PERFORM 45"};

    public final Context context;
    /**
     * Monitor for headset, device, deviceName, profileRequested, started, scoMode and currentPlan,
     * so that start, stop and disconnectSco copy them as one consistent snapshot and then make
     * slow Bluetooth calls outside the lock.
     */
    public final Object lock = new Object();
    public final LogSink logger;
    public final UiRunner dispatcher;
    public final PlaybackBridge scheduler;
    public final TimeSource clock;
    public final io.michaelrocks.libphonenumber.android.metadata.source.a_2 adapterHolder;
    public final ConfigEntry keepOnSetting;
    public final SilencePlayer2 silencePlayer;
    public final Listener scopeProvider;
    public BluetoothReceiver aclReceiver;
    public BluetoothReceiver headsetReceiver;
    public AudioManager audioManager;
    public BluetoothHeadset headset;
    public BluetoothDevice device;
    public String deviceName;
    public boolean profileRequested;
    public ConnectionState state = ConnectionState.DISCONNECTED;
    /**
     * Clock time in ms at which state last became CONNECTING, or 0 otherwise; setState uses it to
     * report how long a connect attempt took.
     */
    public long connectStartTime;
    public BluetoothStateListener listener;
    /**
     * Guarded by its own monitor rather than lock, so listeners can be added or removed while lock
     * is held elsewhere.
     */
    public final ArrayList listeners = new ArrayList();
    /**
     * Handle returned by scheduler.schedule for the keep-on task; 0 means none is scheduled.
     */
    public long keepOnHandle;
    public ConnectMode scoMode = ConnectMode.AUTO;
    public boolean started;
    public AudioModeOption pendingTimeouts;
    /**
     * Set by start and cleared by stop; setConnectMode compares a freshly built plan with it to
     * decide whether a restart is needed.
     */
    public BluetoothAudioScoApiRanking currentPlan = null;
    public boolean scoAvailableOffCall;
    public boolean scoIdle = true;
    /**
     * -1 means there is no stream 0 volume to restore when SCO connects.
     */
    public int savedStreamVolume = -1;

    public BluetoothAudioController(Context context,
                                    LogSink logger,
                                    UiRunner dispatcher,
                                    PlaybackBridge scheduler,
                                    TimeSource clock,
                                    ConfigStore settings,
                                    SilencePlayer2 silencePlayer,
                                    Listener coroutineScope) {
        this.context = context;
        this.logger = logger;
        this.dispatcher = dispatcher;
        this.scheduler = scheduler;
        this.clock = clock;
        this.keepOnSetting = settings.getKeepBtAudioOn();
        BluetoothAdapter bluetoothAdapter = null;
        // Failures here and for the adapter are only logged, leaving the reference null; every
        // method that needs either one checks for null first.
        try {
            // "audio" is the system service name behind Context.AUDIO_SERVICE.
            audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager == null) {
                logger.error("(AUDIO) Can't get system audio manager");
            }
        } catch (Throwable th) {
            logger.logError("(AUDIO) Failed to get system audio manager", th);
        }
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Throwable th2) {
            logger.logError("(AUDIO) Failed to get bluetooth adapter", th2);
        }
        this.adapterHolder = new io.michaelrocks.libphonenumber.android.metadata.source.a_2(bluetoothAdapter, 5);
        this.silencePlayer = silencePlayer;
        this.scopeProvider = coroutineScope;
    }

    /**
     * Asks asynchronously for the A2DP profile proxy; the result goes to A2dpServiceListener, and
     * nothing happens when there is no adapter.
     */
    public static void requestA2dpProfile(BluetoothAudioController controller, BluetoothDevice device) {
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) controller.adapterHolder.i_2;
        if (bluetoothAdapter != null) {
            try {
                // Profile 2 is A2DP
                bluetoothAdapter.getProfileProxy(controller.context, new A2dpServiceListener(controller, device), 2);
            } catch (Throwable th) {
                controller.logger.logError("(AUDIO) Failed to enumerate devices with the A2DP profile", th);
            }
        }
    }

    /**
     * Available on API 33 and newer only; below that, or without an audio manager, it returns
     * null. It takes the first output device accepted by AudioDeviceTypeFilter(1) and maps it to a
     * bonded device by address; when that gives nothing, it tries the first one accepted by
     * AudioDeviceTypeFilter(2).
     */
    public static BluetoothDevice findCommunicationDevice(BluetoothAudioController controller) {
        BluetoothDevice result = null;
        if (Build.VERSION.SDK_INT >= 33) {
            AudioManager audioManager = controller.audioManager;
            if (audioManager != null) {
                AudioDeviceInfo[] devices = audioManager.getDevices(2);
                AudioDeviceInfo preferred = (AudioDeviceInfo) Arrays.stream(devices).filter(new AudioDeviceTypeFilter(1))
                        .findFirst().orElse(null);
                if (preferred != null) {
                    BluetoothDevice found = controller.findBondedDevice(preferred);
                    if (found != null) {
                        return found;
                    }
                }
                AudioDeviceInfo fallback = (AudioDeviceInfo) Arrays.stream(devices).filter(new AudioDeviceTypeFilter(2))
                        .findFirst().orElse(null);
                if (fallback != null) {
                    result = controller.findBondedDevice(fallback);
                }
            }
        }
        return result;
    }

    /**
     * With a null device it returns the first device whose state is connected (2); otherwise only
     * a device with the same address can match. An exception while checking one device is logged
     * and the scan moves on; a null list logs "No devices found".
     */
    public static BluetoothDevice findConnectedDevice(BluetoothAudioController controller, BluetoothProfile profile,
                                                      BluetoothDevice device) {
        LogSink logger = controller.logger;
        List connectedDevices;
        try {
            connectedDevices = profile.getConnectedDevices();
        } catch (Throwable th) {
            logger.logError("(AUDIO) Got error while obtaining connected devices", th);
            connectedDevices = null;
        }
        if (connectedDevices != null) {
            for (BluetoothDevice connectedDevice : (List<BluetoothDevice>) connectedDevices) {
                if (device != null && !device.getAddress().equals(connectedDevice.getAddress())) {
                    continue;
                }
                try {
                    if (profile.getConnectionState(connectedDevice) == 2) {
                        return connectedDevice;
                    }
                } catch (Throwable th) {
                    logger.logError("(AUDIO) Got error while checking connection state", th);
                }
            }
            logger.info("(AUDIO) No devices out of " + connectedDevices.size() + " were connected");
            return null;
        }
        logger.info("(AUDIO) No devices found");
        return null;
    }

    /**
     * Listeners always get the kind-0 callback first. A connect while no device is held starts a
     * headset lookup and skips the kind-1 callback; a disconnect whose address passes the d_2.b
     * check against the held device releases SCO and sends a kind-2 event instead. Every other
     * case ends with a kind-1 callback.
     */
    public static void handleProfileConnected(BluetoothAudioController controller, BluetoothDevice device,
                                              boolean isConnected) {
        controller.dispatchToListeners(new DeviceStateCallback(device, isConnected, 0));
        synchronized (controller.lock) {
            if (isConnected) {
                if (controller.device == null) {
                    // Called while holding lock; connectHeadset takes lock again, which works
                    // because Java monitors are re-entrant.
                    controller.connectHeadset(false);
                    return;
                }
            } else {
                String address = device.getAddress();
                BluetoothDevice bluetoothDevice = controller.device;
                if (bluetoothDevice != null && io.valnetra.d_2.b(address, bluetoothDevice.getAddress()) == 0) {
                    controller.disconnectSco();
                    controller.dispatchDeviceEvent(device, false);
                    return;
                }
            }
        }
        controller.dispatchToListeners(new DeviceStateCallback(device, isConnected, 1));
    }

    /**
     * Writes the device class in hex after a literal "0x0" prefix, so class 1032 is logged as
     * "0x0408", followed by the audio (2097152), telephony (4194304) and render (262144) service
     * bits.
     */
    public final void logDeviceClass(BluetoothDevice bluetoothDevice) {
        BluetoothClass btClass;
        try {
            btClass = bluetoothDevice.getBluetoothClass();
        } catch (Throwable th) {
            btClass = null;
        }
        if (btClass != null) {
            logger.info("(AUDIO) Bluetooth device class 0x0" + Integer.toString(btClass.getDeviceClass(), 16) + ", audio: " + btClass.hasService(2097152) + ", telephony: " + btClass.hasService(4194304) + ", render: " + btClass.hasService(262144));
        } else {
            logger.info("(AUDIO) Unknown bluetooth device");
        }
    }

    /**
     * Looks the audio device up among bonded devices by exact, case-sensitive address; when there
     * is no adapter, the bonded set can't be read, or nothing matches, it returns null.
     */
    public final BluetoothDevice findBondedDevice(AudioDeviceInfo audioDeviceInfo) {
        Set<BluetoothDevice> set;
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) adapterHolder.i_2;
        if (bluetoothAdapter == null) {
            return null;
        }
        try {
            set = bluetoothAdapter.getBondedDevices();
        } catch (Throwable th) {
            set = null;
        }
        if (set != null) {
            for (Object obj : set) {
                if (audioDeviceInfo.getAddress().equals(((BluetoothDevice) obj).getAddress())) {
                    return (BluetoothDevice) obj;
                }
            }
            return null;
        }
        return null;
    }

    public final void dispatchDeviceEvent(BluetoothDevice device, boolean connected) {
        dispatchToListeners(new DeviceStateCallback(device, connected, 2));
    }

    /**
     * Repeating the current state does nothing, so connectStartTime and the logs change only on
     * real transitions. Example: CONNECTING at t=1000 stores 1000; CONNECTED at t=1350 gives 350
     * and logs "SCO connected in 350 ms", then resets the start time to 0. Going from CONNECTED to
     * DISCONNECTED finds a start time of 0 and logs "SCO disconnected".
     */
    public final void setState(ConnectionState state) {
        if (this.state == state) {
            return;
        }
        long currentTimeMillis = clock.currentTimeMillis();
        long connectDepthZero = connectStartTime > 0 ? currentTimeMillis - connectStartTime : 0L;
        connectStartTime = state == ConnectionState.CONNECTING ? currentTimeMillis : 0L;
        this.state = state;
        if (state == ConnectionState.CONNECTED) {
            DebugLog.appendAndLog(new StringBuilder("(AUDIO) SCO connected"),
                    connectDepthZero > 0 ? " in " + connectDepthZero + " ms" : "", logger);
            // Restores the voice-call stream volume once, on connect, then resets the saved value
            // to -1 so a later connect leaves the volume alone.
            if (audioManager != null && savedStreamVolume > -1) {
                logger.info("(AUDIO) Restoring stream 0 volume " + savedStreamVolume);
                audioManager.setStreamVolume(0, savedStreamVolume, 0);
                savedStreamVolume = -1;
            }
        } else if (state == ConnectionState.DISCONNECTED) {
            if (connectDepthZero > 0) {
                logger.info("(AUDIO) SCO failed to connect in " + connectDepthZero + " ms");
            } else {
                logger.info("(AUDIO) SCO disconnected");
            }
        }
    }

    /**
     * Undoes one SCO step, and does nothing when the audio manager, device or headset is missing.
     * SetCommunicationDevice is cleared directly only on API 31 and newer; on older versions it
     * falls through to the same path as StartBluetoothSco. Each call is wrapped on its own, so
     * stopBluetoothSco still runs when setBluetoothScoOn throws.
     */
    public final void stopScoStep(BluetoothDevice bluetoothDevice, BluetoothHeadset bluetoothHeadset, ScoStep scoStep) {
        AudioManager audioManager = this.audioManager;
        if (audioManager == null || bluetoothDevice == null || bluetoothHeadset == null) {
            return;
        }
        if (scoStep == ScoStep.SetCommunicationDevice && Build.VERSION.SDK_INT >= 31) {
            audioManager.clearCommunicationDevice();
            return;
        }
        if (scoStep == ScoStep.StartVoiceRecognition) {
            try {
                bluetoothHeadset.stopVoiceRecognition(bluetoothDevice);
            } catch (Throwable th) {
            }
            return;
        }
        try {
            audioManager.setBluetoothScoOn(false);
        } catch (Throwable th2) {
        }
        try {
            audioManager.stopBluetoothSco();
        } catch (Throwable th3) {
        }
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final void addCallback(BluetoothStateListener bluetoothStateListener) {
        synchronized (listeners) {
            listeners.add(bluetoothStateListener);
        }
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final void close() {
        // Starts adapter discovery; any error is ignored.
        try {
            BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) adapterHolder.i_2;
            if (bluetoothAdapter != null) {
                bluetoothAdapter.startDiscovery();
            }
        } catch (Throwable th) {
        }
    }

    /** Stops SCO now and starts it again a second later (see ServiceAction). */
    @Override // app.bluetooth.BluetoothLeConnection
    public final void restart() {
        dispatcher.post(new ServiceAction(this, 2));
    }

    /** The connection's check of an address: whether it is a bonded audio device. */
    @Override // app.bluetooth.BluetoothLeConnection
    public final boolean writeCharacteristic(String address) {
        return isBondedAudioDevice(address);
    }

    /**
     * Receivers are unregistered before the SCO teardown so that no more broadcasts reach this
     * controller while it is being reset. Within this class only the constructor assigns
     * audioManager, so after this call connectHeadset reports SCO as unavailable until the field
     * is set again.
     */
    public final void connect() {
        BluetoothReceiver bluetoothReceiver = aclReceiver;
        if (bluetoothReceiver != null) {
            IntentUtils.unregisterReceiver(context, bluetoothReceiver);
            aclReceiver = null;
        }
        BluetoothReceiver bluetoothReceiver2 = headsetReceiver;
        if (bluetoothReceiver2 != null) {
            IntentUtils.unregisterReceiver(context, bluetoothReceiver2);
            headsetReceiver = null;
        }
        stop();
        disconnectSco();
        audioManager = null;
        BluetoothStateListener bluetoothStateListener = listener;
        if (bluetoothStateListener != null) {
            removeCallback(bluetoothStateListener);
            listener = null;
        }
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final void disconnect() {
        // Does nothing while a headset proxy is held or timeouts are pending; otherwise it starts
        // a new headset lookup.
        synchronized (lock) {
            if (headset != null || pendingTimeouts != null) {
                return;
            }
        }
        connectHeadset(true);
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final void discoverServices() {
        disconnectSco();
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final String getAddress() {
        // Returns deviceName, which disconnectSco sets back to null.
        return deviceName;
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final BluetoothDevice getDevice() {
        return device;
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final ConnectionState getState() {
        return state;
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final boolean isBonded() {
        // True only when SCO was reported available off-call and both a headset proxy and a device
        // are held.
        return scoAvailableOffCall && headset != null && device != null;
    }

    /**
     * True only when the adapter is enabled and in state 12 (on), and a bonded device with an
     * address equal to the argument, ignoring case, has the render or audio service or one of the
     * three listed device classes. A null bonded address is compared as an empty string. A device
     * with the right address that is not audio does not end the scan.
     */
    public final boolean isBondedAudioDevice(String address) {
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) adapterHolder.i_2;
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            BluetoothAdapter stateAdapter = (BluetoothAdapter) adapterHolder.i_2;
            if ((stateAdapter != null ? stateAdapter.getState() : Integer.MIN_VALUE) == 12) {
                Set<BluetoothDevice> bondedDevices = null;
                if (stateAdapter != null) {
                    try {
                        bondedDevices = stateAdapter.getBondedDevices();
                    } catch (Throwable th) {
                    }
                }
                if (bondedDevices != null) {
                    for (BluetoothDevice bondedDevice : bondedDevices) {
                        String bondedAddress = bondedDevice.getAddress();
                        if (bondedAddress == null) {
                            bondedAddress = "";
                        }
                        if (bondedAddress.equalsIgnoreCase(address)) {
                            BluetoothClass bluetoothClass = bondedDevice.getBluetoothClass();
                            boolean isAudioDevice;
                            if (bluetoothClass == null) {
                                isAudioDevice = false;
                            } else {
                                // Render or audio service, or a headset, hands-free or wearable headset class
                                isAudioDevice = bluetoothClass.hasService(262144) || bluetoothClass.hasService(2097152)
                                        || bluetoothClass.getDeviceClass() == 1032
                                        || bluetoothClass.getDeviceClass() == 1056
                                        || bluetoothClass.getDeviceClass() == 1028;
                                // The class is logged only while isBonded holds.
                                if (isAudioDevice && isBonded()) {
                                    logDeviceClass(bondedDevice);
                                }
                            }
                            if (isAudioDevice) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final boolean isConnecting() {
        // Reports whether the adapter is enabled; false when there is no adapter.
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) adapterHolder.i_2;
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final boolean isReady() {
        return scoIdle;
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final void removeCallback(BluetoothStateListener bluetoothStateListener) {
        synchronized (listeners) {
            listeners.remove(bluetoothStateListener);
        }
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final void requestMtu() {
        try {
            BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) adapterHolder.i_2;
            if (bluetoothAdapter != null) {
                // Cancels adapter discovery; any error is ignored.
                bluetoothAdapter.cancelDiscovery();
            }
        } catch (Throwable th) {
        }
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final void setCallback(BluetoothStateListener bluetoothStateListener) {
        // The listener is also stored in the listener field so that connect can remove it later.
        addCallback(bluetoothStateListener);
        listener = bluetoothStateListener;
        // The null checks stop repeated setCallback calls from registering a second receiver for
        // the same broadcasts.
        if (aclReceiver == null) {
            aclReceiver = new BluetoothReceiver(this, 0);
            IntentFilter intentFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
            intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
            intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            intentFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
            IntentUtils.registerReceiver(context, aclReceiver, intentFilter);
        }
        if (headsetReceiver == null) {
            headsetReceiver = new BluetoothReceiver(this, 1);
            IntentUtils.registerReceiver(context, headsetReceiver, new IntentFilter("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED"));
        }
        // Runs the headset lookup at once instead of waiting for the first broadcast.
        connectHeadset(true);
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final void setConnectMode(ConnectMode connectMode) {
        boolean z;
        // The new plan is built under lock because buildPlan reads scoMode and deviceName.
        synchronized (lock) {
            z = false;
            if (connectMode != scoMode) {
                scoMode = connectMode;
                BluetoothAudioScoApiRanking buildPlan = buildPlan();
                // A restart is posted only while a link is active or being set up and the new plan
                // differs, by equals, from the one start used. Example: switching AUTO to ON on
                // API 33 with a non-listed device changes [SetCommunicationDevice,
                // StartVoiceRecognition, StartBluetoothSco] to [StartBluetoothSco], so a restart
                // is posted.
                if (state != ConnectionState.DISCONNECTED && !buildPlan.equals(currentPlan)) {
                    z = true;
                }
            }
        }
        if (z) {
            logger.info("(AUDIO) Restarting bluetooth audio");
            // Posted after the lock is released, so the restart never runs while lock is held by
            // this thread.
            dispatcher.post(new ServiceAction(this, 2));
        }
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final void start() {
        BluetoothHeadset bluetoothHeadset;
        BluetoothDevice bluetoothDevice;
        boolean z;
        BluetoothAudioScoApiRanking buildPlan;
        // currentPlan is recorded even when the method returns early below, so a later stop still
        // knows which step to undo.
        synchronized (lock) {
            bluetoothHeadset = headset;
            bluetoothDevice = device;
            started = true;
            z = profileRequested;
            buildPlan = buildPlan();
            currentPlan = buildPlan;
        }
        // Nothing starts without both a headset and a device, or while a headset profile request
        // is still outstanding.
        if (bluetoothHeadset == null || bluetoothDevice == null || z) {
            return;
        }
        ConnectionState connectionState = state;
        ConnectionState connectionState2 = ConnectionState.CONNECTING;
        if (connectionState == connectionState2) {
            return;
        }
        // Already connected: listeners are only notified, through ActionHandler with code 10.
        if (connectionState == ConnectionState.CONNECTED) {
            dispatchToListeners(new ActionHandler(bluetoothDevice, 10));
            return;
        }
        // Entering CONNECTING records connectStartTime, and later start calls return early until
        // the state changes.
        setState(connectionState2);
        ScoStep ScoStepFirst = buildPlan.getCurrentApi();
        BluetoothScoStarter bluetoothScoStarter = new BluetoothScoStarter(this, bluetoothDevice, bluetoothHeadset, buildPlan, 1);
        BluetoothScoStarter bluetoothScoStarter2 = new BluetoothScoStarter(this, bluetoothDevice, bluetoothHeadset, buildPlan, 0);
        // Receives the state from before this attempt and the first planned step, for handling a
        // failed attempt.
        ScoFailureHandler scoFailureHandler = new ScoFailureHandler(this, ScoStepFirst, bluetoothDevice, connectionState, 0);
        logger.info("(AUDIO) Starting SCO in " + ScoStepFirst.modeName() + " mode for " + DeviceNames.describe(bluetoothDevice));
        Listener scopeProvider = this.scopeProvider;
        CoroutineLauncher.launch(scopeProvider.scope, null, null, new WaitForConnectionCoroutine(bluetoothScoStarter, bluetoothScoStarter2, scopeProvider, scoFailureHandler, null), 3);
    }

    @Override // app.bluetooth.BluetoothLeConnection
    public final void stop() {
        BluetoothHeadset bluetoothHeadset;
        BluetoothDevice bluetoothDevice;
        BluetoothAudioScoApiRanking scoPlan;
        ScoStep ScoStepFirst;
        // started and currentPlan are cleared under lock, so a start running at the same time sees
        // either all of the old values or all of the new ones.
        synchronized (lock) {
            bluetoothHeadset = headset;
            bluetoothDevice = device;
            started = false;
            scoPlan = currentPlan;
            currentPlan = null;
        }
        // Captured before setState below, so the DeviceStateAction listeners receive the state as
        // it was before stopping.
        ConnectionState connectionState = state;
        if (scoPlan != null) {
            ScoStepFirst = scoPlan.getCurrentApi();
        } else {
            ScoStepFirst = null;
        }
        // Without a plan, because start was never called or stop already ran, no SCO call is made,
        // but the state is still set to DISCONNECTED.
        if (ScoStepFirst != null) {
            StringBuilder sb = new StringBuilder("(AUDIO) Stopping SCO in ");
            sb.append(ScoStepFirst.modeName());
            sb.append(" mode for ");
            sb.append(bluetoothDevice != null ? DeviceNames.describe(bluetoothDevice) : "unknown");
            logger.info(sb.toString());
            stopScoStep(bluetoothDevice, bluetoothHeadset, ScoStepFirst);
        }
        setState(ConnectionState.DISCONNECTED);
        dispatchToListeners(new DeviceStateAction(this, bluetoothDevice, connectionState, 1));
    }

    /**
     * On the main thread it copies the list under its monitor and invokes the callback outside it,
     * so a listener can add or remove listeners during the callback without a
     * ConcurrentModificationException. From any other thread the callback is posted to the
     * dispatcher instead.
     */
    public final void dispatchToListeners(Callback1 callback1) {
        if (Thread.currentThread().getId() == context.getMainLooper().getThread().getId()) {
            ArrayList listenersSnapshot;
            synchronized (listeners) {
                listenersSnapshot = new ArrayList(listeners);
            }
            Iterator it = listenersSnapshot.iterator();
            while (it.hasNext()) {
                callback1.invoke((BluetoothStateListener) it.next());
            }
            return;
        }
        dispatcher.post(new ActionRunnable(20, this, callback1));
    }

    /**
     * Active only while a headset is held and the keep-on setting is true; 1200000 ms is the 20
     * minutes in the log. A non-zero handle means the task is already scheduled, so repeated calls
     * don't schedule it twice. In every other case any handle is passed to scheduler.hasPending
     * and reset to 0, and the silence player is released even when no handle existed.
     */
    public final void updateKeepOn() {
        if (headset != null && (Boolean) keepOnSetting.getValue()) {
            if (keepOnHandle == 0) {
                logger.info("(AUDIO) Bluetooth audio keep on is active every 20 min");
                keepOnHandle = scheduler.schedule(1200000L, new androidx.compose.foundation.text2.a_2(this, 9), "bluetooth audio keep on");
                return;
            }
            return;
        }
        if (keepOnHandle != 0) {
            logger.info("(AUDIO) Bluetooth audio keep on is inactive");
            scheduler.hasPending(keepOnHandle);
            keepOnHandle = 0L;
        }
        silencePlayer.release();
    }

    /**
     * Requires both an adapter and an audio manager reporting SCO as available off-call; an
     * exception from that check counts as unavailable. When unavailable it moves to DISCONNECTED
     * and sends a device event with a null device. allowFallback is passed on as the refresh
     * argument of requestHeadsetProfile.
     */
    public final void connectHeadset(boolean allowFallback) {
        boolean z = false;
        if ((BluetoothAdapter) adapterHolder.i_2 != null) {
            AudioManager audioManager = this.audioManager;
            if (audioManager != null) {
                try {
                    z = audioManager.isBluetoothScoAvailableOffCall();
                } catch (Throwable th) {
                }
            }
            if (z) {
                scoAvailableOffCall = true;
                synchronized (lock) {
                    // Pending timeouts are cancelled before a new profile request, so timeouts
                    // from an earlier request can't act on this one.
                    if (headset == null) {
                        logger.info("(AUDIO) Looking for a headset");
                        cancelTimeouts();
                        requestHeadsetProfile(false, allowFallback);
                    }
                }
                return;
            }
        }
        scoAvailableOffCall = false;
        setState(ConnectionState.DISCONNECTED);
        dispatchDeviceEvent(null, false);
    }

    /**
     * ON gives StartBluetoothSco alone. Otherwise SetCommunicationDevice comes first on API 31 and
     * newer, and then the other two steps follow in an order that depends on the device. In AUTO
     * mode a listed model in deviceName, or "nexus 7" in the normalized Build.MODEL, puts
     * StartBluetoothSco before StartVoiceRecognition. Any other mode uses the default order.
     * Example: AUTO on API 33 with deviceName "Plt_M70" gives [SetCommunicationDevice,
     * StartBluetoothSco, StartVoiceRecognition].
     */
    public final BluetoothAudioScoApiRanking buildPlan() {
        boolean needsProblematicFallback;
        ArrayList arrayList = new ArrayList();
        if (scoMode == ConnectMode.ON) {
            return new BluetoothAudioScoApiRanking(Collections.singletonList(ScoStep.StartBluetoothSco));
        }
        if (Build.VERSION.SDK_INT >= 31) {
            arrayList.add(ScoStep.SetCommunicationDevice);
        }
        if (scoMode == ConnectMode.AUTO) {
            String upperCase;
            synchronized (lock) {
                String str = deviceName;
                if (str == null) {
                    str = "";
                }
                Locale locale = Locale.ROOT;
                upperCase = str.toUpperCase(locale);
            }
            String[] strArr = problematicModels;
            int length = strArr.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    if (upperCase.contains(strArr[i])) {
                        needsProblematicFallback = true;
                        break;
                    }
                    i++;
                } else {
                    // Reached only when no listed model matched deviceName; a null Build.MODEL is
                    // treated as empty.
                    String str2 = Build.MODEL;
                    needsProblematicFallback = ImageUtils.normalizeCase(kotlin.text.StringsKt.trim(str2 == null ? "" : str2).toString()).contains("nexus 7");
                    break;
                }
            }
        } else {
            needsProblematicFallback = false;
        }
        if (needsProblematicFallback) {
            arrayList.add(ScoStep.StartBluetoothSco);
            arrayList.add(ScoStep.StartVoiceRecognition);
        } else {
            arrayList.add(ScoStep.StartVoiceRecognition);
            arrayList.add(ScoStep.StartBluetoothSco);
        }
        return new BluetoothAudioScoApiRanking(arrayList);
    }

    /**
     * The state is reset first; then the references are cleared under lock so that start and
     * isBonded stop seeing the old headset. updateKeepOn then finds no headset and turns keep-on
     * off. The headset calls come last, outside the lock, and run only when a proxy was held;
     * profile 1 is the headset profile whose proxy is closed.
     */
    public final void disconnectSco() {
        BluetoothHeadset bluetoothHeadset;
        BluetoothDevice bluetoothDevice;
        scoAvailableOffCall = false;
        setState(ConnectionState.DISCONNECTED);
        scoIdle = true;
        synchronized (lock) {
            bluetoothHeadset = headset;
            bluetoothDevice = device;
            headset = null;
            device = null;
            deviceName = null;
            profileRequested = false;
            cancelTimeouts();
        }
        updateKeepOn();
        keepOnSetting.reset();
        if (bluetoothHeadset == null) {
            return;
        }
        if (bluetoothDevice != null) {
            try {
                bluetoothHeadset.stopVoiceRecognition(bluetoothDevice);
            } catch (Throwable th) {
            }
            logger.info("(AUDIO) Disconnected from headset " + DeviceNames.describe(bluetoothDevice));
        }
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) adapterHolder.i_2;
        if (bluetoothAdapter != null) {
            bluetoothAdapter.closeProfileProxy(1, bluetoothHeadset);
        }
    }

    /**
     * With allowReconnect set, the off-call SCO check is repeated, and the request is dropped,
     * with its timeouts cancelled, when SCO is not available.
     */
    public final void requestHeadsetProfile(boolean allowReconnect, boolean refresh) {
        if (allowReconnect) {
            boolean z = false;
            AudioManager audioManager = this.audioManager;
            if (audioManager != null) {
                try {
                    z = audioManager.isBluetoothScoAvailableOffCall();
                } catch (Throwable th) {
                }
            }
            if (!z) {
                cancelTimeouts();
                return;
            }
        }
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) adapterHolder.i_2;
        if (bluetoothAdapter == null) {
            return;
        }
        // Stays set until disconnectSco clears it, and start returns early while it is set.
        profileRequested = true;
        scoIdle = true;
        try {
            Context context = this.context;
            HeadsetServiceListener headsetServiceListener = new HeadsetServiceListener(this, refresh, allowReconnect);
            if (bluetoothAdapter != null) {
                // The proxy arrives asynchronously in HeadsetServiceListener, which receives both
                // flags.
                bluetoothAdapter.getProfileProxy(context, headsetServiceListener, 1);
            }
        } catch (Throwable th2) {
            logger.logError("(AUDIO) Failed to enumerate devices with the headset profile", th2);
            cancelTimeouts();
        }
    }

    /**
     * Passes both stored timeout handles to scheduler.hasPending and then drops them; with none
     * pending it does nothing. Clearing pendingTimeouts also lets disconnect start a new lookup
     * again.
     */
    public final void cancelTimeouts() {
        AudioModeOption timeout = pendingTimeouts;
        if (timeout != null) {
            scheduler.hasPending((Long) timeout.firstTimeout);
            scheduler.hasPending((Long) pendingTimeouts.secondTimeout);
            pendingTimeouts = null;
        }
    }
}
