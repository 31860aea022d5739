/*
 * Routes app audio between the speaker, the earpiece, wired or USB headsets and Bluetooth SCO, and
 * requests or abandons audio focus around counted playback, recording and activity holds.
 * setConnectionState builds the SCO controller, media session, setting observers, call listener
 * and device callback, stop tears them down again, and start runs setConnectionState when no
 * controller exists. In immediate mode, setRoute and the counters drive applyRoute. In on-demand
 * mode, updateScoRoute starts SCO only while a hold is counted and parks runnables in the start or
 * stop callback maps, each with a 1.5 s routeSink timeout, until onBondStateChanged reports a
 * settled state. The counters are guarded by the router's own lock, while wearableName shares the
 * lock of items.
 */
package app.core

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import app.account.NameComparator
import app.account2.ConnectionState as ButtonConnectionState
import app.account2.WiredHeadsetMonitor
import app.actions.CallMonitor
import app.actions.CallMonitorListener
import app.audio.AudioOutput
import app.audio.AudioRouter
import audio.PlayerController
import app.audio.PlayerListener
import audio.SilencePlayer
import audio.SilencePlayer2
import app.bluetooth.BluetoothAudioController
import app.bluetooth.BluetoothHost
import app.bluetooth.BluetoothDeviceListener2
import app.bluetooth.BluetoothPttController
import app.bluetooth.BluetoothStateListener
import app.bluetooth.ConnectMode
import app.bluetooth.ConnectionState
import app.bluetooth.DeviceEntry
import app.bluetooth.DeviceScanListener
import app.buttons.PttButtons
import app.bus.CodeEventSource
import app.callbacks2.Provider2
import app.client.AutoBusyTask
import app.clock.TimeSource
import app.clock.UiRunner
import app.core3.LongBox
import app.core3.ParseUtils
import app.device.DeviceInfo
import usb.UsbDataSource
import app.di.BindingProvider
import app.event.EmptyEvent
import app.callbacks2.ServiceHolder
import app.messages.VoiceController
import app.routing.RoutePolicy
import app.ui.ErrorReporter
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.runtime.ServiceLocator
import app.scope.TaskScope
import app.dispatch2.ConfigStore
import app.dispatch2.ConfigEntry
import app.streams.FlowCollectors
import app.tasks.DeviceRunnable
import app.tasks.TimeoutCallback
import app.kotlin_result.AppUtils
import app.core.AudioFocusTask
import com.seldezo.ui.PttKeyHandler
import com.seldezo.ui.Svc

/**
 * Providers are read with get() each time they are needed and cast to the type expected there;
 * errorReporterProvider is used only during construction.
 */
class BluetoothAudioRouter(
    @JvmField val context: Context,
    @JvmField val settings: ConfigStore,
    @JvmField val logger: LogSink,
    @JvmField val uiRunner: UiRunner,
    @JvmField val routeSink: PlaybackBridge,
    @JvmField val timeSource: TimeSource,
    @JvmField val callMonitorProvider: Provider2,
    errorReporterProvider: Provider2,
    @JvmField val eventBusProvider: Provider2,
    @JvmField val pttControllerProvider: Provider2,
    @JvmField val deviceTracker: BluetoothDeviceListener2,
    @JvmField val pttKeyHandler: PttKeyHandler,
    @JvmField val usbProvider: BindingProvider<*>,
    @JvmField val silencePlayer: SilencePlayer,
    @JvmField val secondarySilencePlayer: SilencePlayer2,
    @JvmField val focusHandler: Listener,
) : PlayerController, AudioRouter, PlaybackBridge.Callback, app.audio.AudioController, audio.AudioController,
    BluetoothStateListener, CallMonitorListener, DeviceScanListener, audio.Cancelable, bluetooth.VoiceManager {
    /**
     * The focus hint that requestAudioFocus last granted: 2 while recording and 3 otherwise. The
     * value 0 means no focus is held, and updateScoRoute checks for it before releasing.
     */
    @JvmField var audioFocusType = 0
    /**
     * focusCount and activityCount are the holds that gate on-demand SCO and audio focus in
     * updateScoRoute; activityCount also lets applyRouteIfActive apply routes, and taskCount
     * exposes it.
     */
    @JvmField var focusCount = 0
    @JvmField var activityCount = 0
    /**
     * Created lazily by updateScoRoute; its file field is cast to the focus listener, so the same
     * listener goes to both requestAudioFocus and abandonAudioFocus.
     */
    @JvmField var focusListener: FileStream? = null
    /**
     * Cached so that playNext and abandonFocus post the same instance every time instead of a new
     * task per call.
     */
    @JvmField var playNextTask: AudioFocusTask? = null
    @JvmField var refreshTask: AudioFocusTask? = null
    /**
     * bluetoothOn and speakerOn are the requested route, set together by setRoute and read by
     * getCount, getQueueSize and updateScoRoute; bluetoothPreferred and wearableName mirror the
     * stored user preference.
     */
    @JvmField var bluetoothOn = false
    @JvmField var speakerOn = false
    @JvmField var bluetoothPreferred = false
    @JvmField var wearableName: String? = null
    /**
     * Set once by subscribeButtons; until then device lists are empty and SPP calls are skipped.
     */
    @JvmField var sppClient: BluetoothHost? = null
    @JvmField var stateScope: TaskScope? = null
    /**
     * playbackCount goes up in finish and down in release; recordCount goes up in pausePlayback
     * and down in prepare, always under the router's lock.
     */
    @JvmField var playbackCount = 0
    @JvmField var recordCount = 0
    @JvmField var mediaSession: MediaSessionController? = null
    /**
     * Cached by obtainRoutePolicy; nothing in this class clears it.
     */
    @JvmField var currentPolicy: RoutePolicy? = null
    /**
     * scoRequested is the SCO state that updateScoRoute last asked for. savedBluetooth and
     * savedSpeaker hold the route found before SCO was requested, and switchedBluetooth and
     * switchedSpeaker hold the route applied when it was, so a later call can tell whether the
     * wanted route has moved.
     */
    @JvmField var scoRequested = false
    @JvmField var savedBluetooth = false
    @JvmField var switchedBluetooth = false
    @JvmField var savedSpeaker = false
    @JvmField var switchedSpeaker = false
    /**
     * True from the moment the controller is asked to start or stop until onBondStateChanged
     * reports a settled state; isBuffering reports either flag.
     */
    @JvmField var scoStarting = false
    @JvmField var scoStopping = false
    /**
     * Counts the 100 ms re-posts of updateScoRoute while an SCO stop is still pending; reset to 0
     * once a decision goes ahead.
     */
    @JvmField var scoRetries = 0
    @JvmField var scoController: BluetoothScoController? = null
    /**
     * True after start subscribed every known device; setTags clears it, and subscribeButtons then
     * drops the subscriptions unless it is set.
     */
    @JvmField var subscribedAll = false
    @JvmField var connectedDevice: BluetoothDevice? = null
    @JvmField var deviceTitle: String? = null
    /**
     * Set once setRoute applies a route outside a call and outside on-demand mode; isRouteApplied
     * reports it.
     */
    @JvmField var routeApplied = false
    @JvmField var inCall = false
    /**
     * Marks that a call ended while Bluetooth was on, so that onTick reapplies the Bluetooth route
     * instead of only handing off a device check.
     */
    @JvmField var bluetoothChanged = false
    /**
     * The last result of hasExternalAudioDevice; onAudioDevicesChanged compares against it so it
     * acts only on changes.
     */
    @JvmField var headsetConnected = false
    /**
     * Cleared by setRoute outside immediate mode and when SCO drops; while it is true,
     * applyRouteIfActive does nothing.
     */
    @JvmField var scoActive = false
    @JvmField var deviceCallback: AudioDeviceListener? = null
    /**
     * Runnables waiting for SCO to start or to stop, keyed by the id that routeSink.schedule
     * returned for their timeout; each map is locked on itself.
     */
    @JvmField val scoStartCallbacks = HashMap<Long, Runnable>()
    @JvmField val scoStopCallbacks = HashMap<Long, Runnable>()
    /**
     * Notified through a copy of the set, so a listener may add or remove itself during a
     * callback.
     */
    @JvmField val listeners = HashSet<PlayerListener>()
    /**
     * The user's speaker choice, true until setAutoPlay changes it; with Bluetooth off it picks
     * stream 3 (true) or 0 (false).
     */
    @JvmField var preferSpeaker = true
    /**
     * routeMode is the mode in force and pendingRouteMode the wanted one; updateScoRoute adopts
     * the pending mode only when no activity or focus hold is counted.
     */
    @JvmField var routeMode: RouteMode = RouteMode.IMMEDIATE
    @JvmField var pendingRouteMode: RouteMode = RouteMode.IMMEDIATE
    /**
     * Its monitor also guards wearableName.
     */
    @JvmField val items = ArrayList<Any?>()
    @JvmField val onDemandSetting: ConfigEntry<*> = settings.getOnDemandAudioMode()
    @JvmField val legacyModeSetting: ConfigEntry<*> = settings.getLegacyBt()
    // The setting observers that start adds and stop removes again.
    @JvmField val onDemandObserver = ConsumerTask(this, 1)
    @JvmField val legacyModeObserver = ConsumerTask(this, 0)
    /**
     * Holds the id of the latest route-check timer, 0 when none is pending; locked on itself.
     */
    @JvmField val timerBox = LongBox()
    /**
     * Null when the service lookup fails; getErrorMessage reports that case, and methods that
     * check for it log or return early.
     */
    @JvmField val audioManager: AudioManager?

    init {
        var manager: AudioManager? = null
        try {
            // "audio" is the audio service name. A null result and a thrown error are both logged
            // and leave the manager null.
            manager = context.getSystemService("audio") as AudioManager?
            if (manager == null) {
                logger.info("(AUDIO) Can't get system audio manager")
            }
        } catch (e: Throwable) {
            this.logger.logError("(AUDIO) Failed to get system audio manager", e)
        }
        audioManager = manager

        // A missing manager is also reported once through the error reporter, with the same text
        // that getErrorMessage returns.
        if (audioManager == null) {
            (errorReporterProvider.get() as ErrorReporter).report("can't obtain the audio manager")
        }
    }

    /**
     * getInfo and getArtwork both hand out the SCO controller, which is null before
     * setConnectionState and after stop.
     */
    override fun getInfo(): BluetoothAudioController? {
        return this.scoController
    }

    /**
     * Lists output devices only (flag 2) and answers true for a wired headset, wired headphones or
     * a USB headset, as typed in DEVICE_TYPE_NAMES. Bluetooth outputs don't count here. A null
     * list or a thrown error gives false.
     */
    override fun isPrepared(): Boolean {
        val manager = this.audioManager ?: return false
        val devices = try {
            manager.getDevices(2) ?: return false
        } catch (e: Throwable) {
            return false
        }
        for (info in devices) {
            if (info.type == 4 || info.type == 3 || info.type == 22) {
                return true
            }
        }
        return false
    }

    override fun setTitle(title: String) {
        this.deviceTitle = title
    }

    override fun removeListener(listener: PlayerListener) {
        listeners.remove(listener)
    }

    /**
     * Counts the items in the list; no time is involved.
     */
    override fun getDuration(): Int {
        return this.items.size
    }

    /**
     * Sets whether Bluetooth is preferred. The stored preference is rewritten only when it changes
     * or a wearable was named, and the wearable name is always cleared under the items lock.
     * Example: false preferred, empty name, enabled true gives changed true, userWantsBluetooth
     * true, userWantsWearable empty, then setRoute(preferSpeaker, true).
     */
    override fun setLooping(enabled: Boolean) {
        var changed = this.bluetoothPreferred != enabled

        synchronized(this.items) {
            changed = changed or !AppUtils.isNullOrEmpty(this.wearableName)
            this.wearableName = null
        }

        this.bluetoothPreferred = enabled
        if (changed) {
            this.settings.getUserWantsBluetooth().value = this.bluetoothPreferred
            this.settings.getUserWantsWearable().value = ""
        }

        this.setRoute(this.preferSpeaker, enabled)
    }

    override fun enable() {
        val task = AudioFocusTask(this, 4)
        uiRunner.postDelayed(task, 2000)
    }

    /**
     * Repeated reports of the same state are ignored. A call start only clears bluetoothChanged.
     * When a call ends with Bluetooth on, SCO is stopped outside on-demand mode and a 3 s route
     * check is scheduled, which onTick then handles.
     */
    override fun onCallStateChanged(monitor: CallMonitor, active: Boolean) {
        if (this.inCall == active) {
            return
        }
        this.inCall = active
        if (active) {
            if (this.bluetoothOn) {
                this.bluetoothChanged = false
            }
        } else if (this.bluetoothOn) {
            this.bluetoothChanged = true
            if (this.routeMode != RouteMode.ONDEMAND) {
                this.scoController?.stop()
            }

            // Only the newest check stays live: an earlier timer id is handed to
            // routeSink.hasPending and the new id replaces it. Example: with timer 5 pending, a
            // second call end schedules 7; onTick(5) then finds 7 in the box and stops after
            // applyRouteIfActive.
            synchronized(this.timerBox) {
                val timer = this.timerBox.value
                if (timer > 0L) {
                    routeSink.hasPending(timer)
                } else {
                    logger.info("(AUDIO) Bluetooth headset changed")
                }

                this.timerBox.value = this.routeSink.schedule(3000L, this, "bluetooth state")
            }
        }
    }

    override fun postTask(runnable: Runnable?) {
        val task = AudioModeTask(this, runnable, 0)
        this.uiRunner.postDelayed(task, 0)
    }

    override fun disable() {
        val task = AudioFocusTask(this, 6)
        uiRunner.postDelayed(task, 1000)
    }

    override fun getCurrentItem(): ServiceHolder? {
        return null
    }

    /**
     * The ratio of current to maximum volume on the stream that getCount picks. Example: 5 of 15
     * gives 0.333, and a maximum of 0 gives 0 instead of a division.
     */
    override fun getVolume(): Float {
        val streamType = this.getCount()
        val manager = this.audioManager!!
        val max = manager.getStreamMaxVolume(streamType)
        val current = manager.getStreamVolume(streamType)
        if (max == 0) {
            return 0f
        }
        return current.toFloat() / max
    }

    /**
     * Muted calls start on the media session and unmuted calls stop. It takes the router's lock,
     * as every access to mediaSession does, and does nothing before setConnectionState or after
     * stop.
     */
    override fun setMuted(muted: Boolean) {
        synchronized(this) {
            val session = mediaSession
            if (session != null) {
                if (muted) {
                    session.start()
                } else {
                    session.stop()
                }
            }
        }
    }

    /**
     * A new connection while the SPP client is missing or Bluetooth is off posts a device task for
     * the address 500 ms later; any other report posts a UI task at once. On disconnect the route
     * falls back to the speaker preference with Bluetooth off and the held device is reported
     * gone. On connect the device is stored and reported, and a change event goes out.
     */
    override fun onBondResult(device: BluetoothDevice?, connected: Boolean) {
        val runner = this.uiRunner

        if (connected && (this.sppClient == null || !this.bluetoothOn)) {
            val address = device?.address
            if (address != null) {
                runner.postDelayed(DeviceRunnable(19, address, this), 500)
            }
        } else {
            runner.postDelayed(UiTask(0, connected, this), 0)
        }

        val listenerSet = this.listeners
        val tracker = this.deviceTracker
        if (!connected) {
            this.bluetoothOn = false
            this.speakerOn = this.preferSpeaker
            this.applyRoute(null)
            (ServiceLocator.messageManagerProvider.get() as VoiceController).refresh()
            val previous = this.connectedDevice
            this.connectedDevice = null
            if (previous != null) {
                tracker.onDeviceDisconnected(previous)
                // A copy, so a listener may unregister itself while it is being called.
                for (listener in HashSet(listenerSet)) {
                    listener.onDeviceConnectionChanged(previous, false)
                }
            }
        } else {
            this.connectedDevice = device
            if (device != null) {
                tracker.onDeviceConnected(device)
                for (listener in HashSet(listenerSet)) {
                    listener.onDeviceConnectionChanged(device, true)
                }
            }
            notifyRouteChanged()
        }
    }

    override fun getArtwork(): BluetoothAudioController? {
        return this.scoController
    }

    /**
     * Sets the router up; stop undoes it. Both route modes take the on-demand setting, so no mode
     * switch is pending right after. Bluetooth is turned on only when the user prefers it and the
     * new controller is bonded. Example: userWantsBluetooth true with an unbonded controller gives
     * setRoute(preferSpeaker, false).
     */
    override fun setConnectionState(value: ButtonConnectionState) {
        val mode: RouteMode
        if (this.onDemandSetting.value as Boolean) {
            mode = RouteMode.ONDEMAND
        } else {
            mode = RouteMode.IMMEDIATE
        }

        this.pendingRouteMode = mode
        this.routeMode = mode

        this.scoController = BluetoothScoController(
            this.context,
            this.logger,
            this.uiRunner,
            this.routeSink,
            this.timeSource,
            this.settings,
            this.secondarySilencePlayer,
            this.focusHandler
        )

        // Logs the policy for the current mode; a policy cached earlier is reused rather than
        // rebuilt.
        this.logger.info("(AUDIO) Mode: " + this.obtainRoutePolicy()!!.describe())
        this.applyLegacyMode()

        this.scoController!!.setCallback(this)

        // stop is called on an earlier session before it is replaced, so a repeated call leaves
        // only the new session.
        synchronized(this) {
            mediaSession?.stop()
            mediaSession = MediaSessionController(pttKeyHandler)
        }

        this.savedSpeaker = this.preferSpeaker
        this.bluetoothPreferred = this.settings.getUserWantsBluetooth().value as Boolean

        this.wearableName = this.settings.readString("userWantsWearable")

        val speaker = this.preferSpeaker
        val controller = this.scoController
        val bluetooth = this.bluetoothPreferred && controller != null && controller.isBonded()
        this.setRoute(speaker, bluetooth)

        // The connected-state collector starts only once; stop cancels its scope and clears
        // stateScope, so a later call starts a new one.
        if (this.stateScope == null) {
            val flow = value.observeConnected()
            val scope = AppUtils.newScope()
            FlowCollectors.collectIn(flow, scope, BooleanStateCollector(this, 0))
            this.stateScope = scope
        }

        this.onDemandSetting.addObserver(onDemandObserver)
        this.legacyModeSetting.addObserver(legacyModeObserver)

        // Seeded from the monitor before listening, since onCallStateChanged ignores reports that
        // match the stored state.
        val monitor = this.callMonitorProvider.get() as CallMonitor
        this.inCall = monitor.isCallActive()
        monitor.addListener(this)

        // Seeded so that onAudioDevicesChanged reacts only to a real change after this point.
        this.headsetConnected = this.hasExternalAudioDevice()
        val callback = AudioDeviceListener(this)
        this.deviceCallback = callback

        this.audioManager!!.registerAudioDeviceCallback(callback, null)
    }

    /**
     * An index outside the list falls back to 0. A non-null item at that position throws
     * ClassCastException, and a null one leads to add(null), which only clears the wearable name.
     * An empty list does nothing.
     */
    override fun setRepeatMode(index: Int) {
        synchronized(this.items) {
            var position = index
            if (position < 0 || this.items.size <= position) {
                position = 0
            }

            if (this.items.size > position) {
                if (this.items[position] != null) {
                    throw ClassCastException()
                }
                add(null)
            }
        }
    }

    /**
     * One task instance is reused for every release.
     */
    override fun abandonFocus() {
        var task = this.refreshTask
        if (task == null) {
            task = AudioFocusTask(this, 1)
            this.refreshTask = task
        }

        this.uiRunner.post(task)
    }

    override fun isShuffled(): Boolean {
        return this.subscribedAll
    }

    /**
     * Appends the router's items to the caller's list under the items lock; a null list is
     * ignored.
     */
    override fun setQueue(list: MutableList<ServiceHolder>?) {
        if (list == null) {
            return
        }
        synchronized(this.items) {
            list.addAll(this.items as List<ServiceHolder>)
        }
    }

    /**
     * The item is not stored; the call only clears the wearable name under the items lock.
     */
    override fun add(item: ServiceHolder?) {
        synchronized(this.items) {
            ParseUtils.compareStrings(wearableName, null)
            wearableName = null
        }
    }

    override fun onDeviceRemoved(device: BluetoothDevice?) {
        this.notifyRouteChanged()
    }

    // The SPP client reports its devices here (subscribeButtons registers the router); the device
    // list that getDevices returns has changed, so a change event goes out.
    override fun onDeviceFound(address: String?, name: String?, provenance: Int) {
        this.notifyRouteChanged()
    }

    override fun onDeviceChanged(address: String?, name: String?, selected: Boolean, provenance: Int) {
        this.notifyRouteChanged()
    }

    /**
     * False while kotlin.reflect.d0_2.h is null; otherwise true only when the PTT controller
     * exists and reports a connection.
     */
    override fun isActive(): Boolean {
        if (kotlin.reflect.d0_2.h == null) {
            return false
        }
        val controller = this.pttControllerProvider.get() as BluetoothPttController?
        return controller != null && controller.isConnected()
    }

    /**
     * True when an SCO controller exists and is bonded; getConnectionState needs this before it
     * reports Bluetooth.
     */
    override fun hasNext(): Boolean {
        val controller = this.scoController
        return controller != null && controller.isBonded()
    }

    /**
     * Gives the same result as getCount (the stream type). updateScoRoute passes it as the stream type for
     * audio focus requests.
     */
    override fun getQueueSize(): Int {
        if (this.bluetoothOn) {
            if (this.routeMode == RouteMode.ONDEMAND && this.recordCount == 0) {
                val controller = this.scoController
                if (controller == null || !controller.isReady()) {
                    return 3
                }
            }
            return 0
        }

        if (!this.preferSpeaker) {
            return 0
        }
        return 3
    }

    override fun playNext() {
        var task = this.playNextTask
        if (task == null) {
            task = AudioFocusTask(this, 2)
            this.playNextTask = task
        }

        this.uiRunner.post(task)
    }

    override fun prepare() {
        synchronized(this) {
            recordCount--
        }
    }

    /**
     * Bluetooth needs both a bonded controller and the Bluetooth route. Otherwise the earpiece is
     * reported when the device has one and the speaker is not preferred, and the speaker in every
     * other case.
     */
    override fun getConnectionState(): AudioOutput {
        if (hasNext() && bluetoothOn) {
            return AudioOutput.BLUETOOTH
        }
        if (DeviceInfo.hasEarpiece(context) && !preferSpeaker) {
            return AudioOutput.EARPIECE
        }
        return AudioOutput.SPEAKER
    }

    /**
     * Maps the legacy setting to a connect mode: 1 on, 2 off, any other value auto. Nothing
     * happens before the controller exists, and the log label is chosen by the mode's ordinal.
     */
    fun applyLegacyMode() {
        val controller = this.scoController ?: return

        val value = this.settings.getLegacyBt().value as Int
        val mode = when (value) {
            1 -> ConnectMode.ON
            2 -> ConnectMode.OFF
            else -> ConnectMode.AUTO
        }

        val ordinal = mode.ordinal
        val message = "(AUDIO) Bluetooth legacy mode: ".plus(
            when (ordinal) {
                0 -> "auto"
                1 -> "on"
                2 -> "off"
                else -> "unknown"
            }
        )
        this.logger.info(message)
        controller.setConnectMode(mode)
    }

    /**
     * The shared comparator on ServiceHolder is created on first use; findIndex then searches the
     * items with a null key while the items lock is held.
     */
    override fun getSession(): Int {
        synchronized(this.items) {
            var comparator = ServiceHolder.comparator
            if (comparator == null) {
                comparator = NameComparator(16)
                ServiceHolder.comparator = comparator
            }
            return ParseUtils.findIndex(comparator, null, this.items)
        }
    }

    /** The device hold count (activityCount) under the name that BackgroundTask uses. */
    var taskCount: Int
        get() = this.activityCount
        set(value) { this.activityCount = value }

    /** Immediate mode: hands task to the route change; true when it was taken. */
    fun tryRunOnAudioThread(task: Runnable?): Boolean = this.applyRouteIfActive(task)

    /** On-demand mode: hands task to the SCO switch; true when it was taken. */
    fun tryRunOnWorkerThread(task: Runnable?): Boolean = this.updateScoRoute(task)

    /**
     * A change event always goes out first. Outside immediate mode the runnable runs at once
     * through UiRunner.invokeSafely and no route is applied. In immediate mode the route task runs
     * inline on the main thread and is posted from any other thread.
     */
    fun applyRoute(runnable: Runnable?) {
        this.notifyRouteChanged()

        if (this.routeMode != RouteMode.IMMEDIATE) {
            UiRunner.invokeSafely(runnable, null)
            return
        }

        val task = AudioModeTask(this, runnable, 3)

        if (context.mainLooper.isCurrentThread) {
            task.run()
        } else {
            this.uiRunner.post(task)
        }
    }

    /**
     * Wraps the runnable in a route task and hands both to a BackgroundTask, together with whether
     * the SCO controller holds a device; it runs inline on the main thread and is posted
     * otherwise.
     */
    override fun post(runnable: Runnable?) {
        val task = AudioModeTask(this, runnable, 1)

        val controller = this.scoController
        val hasDevice = controller != null && controller.device != null

        val switchTask = BackgroundTask(this, hasDevice, task, runnable, 0)

        if (context.mainLooper.isCurrentThread) {
            switchTask.run()
        } else {
            this.uiRunner.post(switchTask)
        }
    }

    /**
     * applyRouteIfActive runs for every tick, before the id check. Only the tick whose id is still
     * in timerBox goes on and clears it. With Bluetooth off only a change event goes out; after a
     * call ended on Bluetooth the Bluetooth route is reapplied with the speaker off; otherwise a
     * device check goes to routeSink.
     */
    override fun onTick(timerId: Long) {
        this.applyRouteIfActive(null)

        synchronized(this.timerBox) {
            val box = this.timerBox
            if (box.value != timerId) {
                return
            }

            box.value = 0L
        }

        if (!this.bluetoothOn) {
            this.notifyRouteChanged()
            return
        }

        if (this.bluetoothChanged) {
            this.setRoute(false, true)
            val task = AudioFocusTask(this, 3)
            this.uiRunner.post(task)
        } else {
            this.routeSink.execute(AudioFocusTask(this, 5), "check audio device")
        }
    }

    /**
     * Every known device whose address is missing from ids goes to onDeviceUpdated, which stops
     * its connection; ids that match no known device are ignored. Does nothing without an SPP
     * client.
     */
    override fun setTags(ids: List<String>) {
        val client = this.sppClient ?: return

        for (entry in this.getDevices(false)) {
            if (!ids.contains(entry.address)) {
                client.onDeviceUpdated(entry.address)
            }
        }
        this.subscribedAll = false
    }

    /**
     * Stores the requested route and always refreshes the voice controller. Outside a call and
     * outside on-demand mode the route is logged and applied now. Otherwise only scoActive is
     * cleared and a change event sent, leaving the route to updateScoRoute or to the end of the
     * call.
     */
    fun setRoute(speaker: Boolean, bluetooth: Boolean) {
        this.bluetoothOn = bluetooth
        this.speakerOn = speaker
        if (!inCall && this.routeMode != RouteMode.ONDEMAND) {
            this.routeApplied = true
            this.bluetoothChanged = false
            val message = StringBuilder("(AUDIO) Speaker ").append(if (speaker) "on" else "off")
                .append(", bluetooth ")
                .append(if (bluetooth) "on" else "off").toString()
            logger.info(message)
            applyRoute(null)
        } else {
            this.scoActive = false
            this.notifyRouteChanged()
        }

        (ServiceLocator.messageManagerProvider.get() as VoiceController).refresh()
    }

    /**
     * Any stream number other than 0, 2 and 6 reads as music.
     */
    override fun getLabel(streamType: Int): String {
        return when (streamType) {
            0 -> "phone call"
            2 -> "ring"
            6 -> "bluetooth"
            else -> "music"
        }
    }

    /**
     * Applies the route only outside a call, outside on-demand mode, while SCO is not marked
     * active and some playback, record or activity hold is counted. Returns true only when a
     * runnable was handed to the route. Example: playbackCount 1, no call, immediate mode and
     * runnable r give applyRoute(r) and true; with playbackCount 0 it gives false and r is not run
     * here.
     */
    fun applyRouteIfActive(runnable: Runnable?): Boolean {
        val calling = this.inCall

        var pending = false

        if (!calling && this.routeMode != RouteMode.ONDEMAND && !this.scoActive &&
            (this.playbackCount > 0 || this.recordCount > 0 || this.activityCount > 0)
        ) {
            this.applyRoute(runnable)

            if (runnable != null) {
                pending = true
            }
        }

        return pending
    }

    override fun pausePlayback() {
        synchronized(this) {
            recordCount++
        }
    }

    /**
     * Starts or stops on-demand SCO and takes or releases audio focus.
     * Returns true when [runnable] is deferred until the SCO state settles.
     */
    fun updateScoRoute(runnable: Runnable?): Boolean {
        // Does nothing and returns false during a call or without a controller or audio manager.
        val controller = scoController
        if (!inCall && controller != null && audioManager != null) {
            // Read under the router's lock so that the counters are seen together. SCO is wanted
            // only in on-demand mode with an activity or focus hold, and then either for a
            // recording or for a playback once the controller is ready. Example: activityCount 1,
            // playbackCount 1, recordCount 0 with a controller that isn't ready gives false;
            // recordCount 1 gives true.
            val wantSco = synchronized(this) {
                routeMode == RouteMode.ONDEMAND && (activityCount > 0 || focusCount > 0) &&
                    (recordCount > 0 || playbackCount > 0 && controller.isReady())
            }

            val wasRequested = scoRequested
            var pending = false

            // A labelled block, so each branch can leave early and still reach the focus handling
            // below.
            run decision@{
                if (wantSco == wasRequested) {
                    // Nothing to switch unless the wanted route differs from the one already applied
                    var changed = false
                    // With SCO already wanted, the route has moved if Bluetooth turned on or off
                    // since the switch (a pending stop counts as off), or if Bluetooth is off and
                    // the speaker choice changed.
                    if (wantSco) {
                        val switchedOn = switchedBluetooth && !scoStopping
                        val currentBluetooth = bluetoothOn
                        changed = switchedOn != currentBluetooth || !currentBluetooth && switchedSpeaker != speakerOn
                    }
                    // Same state and same route: while a start or stop is still in flight, a given
                    // runnable is parked and reported pending; in every other case there is
                    // nothing to do.
                    if (!changed) {
                        if (wantSco && scoStarting) {
                            scheduleScoTimeout(scoStartCallbacks, runnable)
                            if (runnable != null) {
                                pending = true
                                return@decision
                            }
                        } else if (!wantSco && scoStopping) {
                            scheduleScoTimeout(scoStopCallbacks, runnable)
                            if (runnable != null) {
                                pending = true
                                return@decision
                            }
                        }

                        pending = false
                        return@decision
                    }
                }

                // Wait for a pending SCO stop before starting again
                if (wantSco && scoStopping) {
                    // Up to 10 re-posts 100 ms apart, about 1 s in all, each returning true at
                    // once without touching focus; after that the start goes ahead anyway.
                    val retries = scoRetries
                    if (retries < 10) {
                        scoRetries = retries + 1
                        uiRunner.postDelayed(AudioModeTask(this, runnable, 2), 100)
                        return true
                    }
                }

                scoRetries = 0

                val state = controller.state

                // On the switch into SCO the earlier route is saved: Bluetooth from the controller
                // state (kept as it was while a start or stop is in flight), and the speaker from
                // the speakerphone flag, but only while no wired or USB headset is plugged in. A
                // failed read of the flag counts as on.
                if (wantSco && !wasRequested) {
                    if (state != ConnectionState.UNKNOWN) {
                        if (!scoStarting && !scoStopping) {
                            savedBluetooth = state != ConnectionState.DISCONNECTED
                        }
                    } else {
                        savedBluetooth = false
                    }

                    val manager = audioManager
                    var speakerphoneOn: Boolean
                    if (manager == null) {
                        speakerphoneOn = false
                    } else {
                        speakerphoneOn = true
                        try {
                            speakerphoneOn = manager.isSpeakerphoneOn
                        } catch (e: Throwable) {
                        }
                    }
                    savedSpeaker = speakerphoneOn && !this.isPrepared()
                }

                val bluetooth: Boolean
                val speaker: Boolean
                // Leaving SCO restores the saved speaker choice without Bluetooth. Entering it
                // takes the requested route and records it as the switched route for the
                // comparison above.
                if (!wantSco) {
                    speaker = savedSpeaker
                    logger.info("(AUDIO) Reverting to bt = " + savedBluetooth + ", spk = " + savedSpeaker)
                    bluetooth = false
                } else {
                    bluetooth = bluetoothOn
                    switchedBluetooth = bluetooth
                    speaker = speakerOn
                    switchedSpeaker = speaker
                    logger.info("(AUDIO) Switching to bt = " + switchedBluetooth + ", spk = " + switchedSpeaker)
                }

                scoRequested = wantSco

                // With Bluetooth, pending stays false if SCO is already connected and not
                // stopping; otherwise the runnable waits for the start. The controller is asked to
                // start in both cases. Without Bluetooth, a stop that isn't already done parks the
                // runnable and marks stopping, and the controller is asked to stop.
                if (bluetooth) {
                    if (state == ConnectionState.CONNECTED && !scoStopping) {
                        pending = false
                    } else {
                        pending = wantSco && runnable != null
                        if (wantSco) {
                            scheduleScoTimeout(scoStartCallbacks, runnable)
                            scoStarting = true
                        }
                    }
                    controller.start()
                } else {
                    if (!wantSco && state != ConnectionState.DISCONNECTED) {
                        pending = runnable != null
                        scheduleScoTimeout(scoStopCallbacks, runnable)
                        scoStopping = true
                    } else {
                        pending = false
                    }
                    scoStarting = false
                    controller.stop()
                }

                // Without Bluetooth the speakerphone follows the chosen speaker flag, but stays
                // off while a wired or USB headset is plugged in.
                if (!bluetooth) {
                    this.setSpeakerphone(speaker && !this.isPrepared())
                }
            }

            // Focus is wanted in on-demand mode with an activity hold, or whenever a focus hold is
            // counted, in either mode. Recording asks for hint 2 (logged as full) and anything
            // else for 3 (logged as ducking). A request is made only when the hint differs from
            // the one held.
            if (this.routeMode == RouteMode.ONDEMAND && activityCount > 0 || focusCount > 0) {
                val focusType: Int = if (this.recordCount > 0) 2 else 3
                if (focusType != audioFocusType) {
                    if (focusListener == null) {
                        focusListener = FileStream(this)
                    }

                    val listener = focusListener!!.file as com.seldezo.ui.AudioFocusListener
                    val streamType = getQueueSize()
                    val log = logger
                    val manager = audioManager
                    val result: Int

                    if (manager == null) {
                        log.info("(AUDIO) Failed to request audio focus (no audio manager)")
                        result = -1
                    } else {
                        result = try {
                            manager.requestAudioFocus(listener, streamType, focusType)
                        } catch (e: Throwable) {
                            log.logError("(AUDIO) Failed to request audio focus", e)
                            -1
                        }
                    }

                    // 1 means granted. -1 is this method's own marker for no manager or a thrown
                    // error, both already logged, so only other codes are logged as failures.
                    // After a failure audioFocusType is left unchanged, so the next call asks
                    // again.
                    if (result == 1) {
                        audioFocusType = focusType
                        this.logger.info(
                            StringBuilder("(AUDIO) Acquired ").append(if (focusType == 3) "ducking" else "full")
                                .append(" audio focus").toString()
                        )
                    } else if (result != -1) {
                        this.logger.info("(AUDIO) Failed to acquire audio focus (" + result + ")")
                    }
                }
            } else if (this.audioFocusType != 0) {
                // Reset before the release, so a failed release is not tried again.
                audioFocusType = 0
                val listener = focusListener!!.file as com.seldezo.ui.AudioFocusListener
                val log = logger
                val manager = audioManager
                val result: Int

                if (manager == null) {
                    log.info("(AUDIO) Failed to abandon audio focus (no audio manager)")
                    result = -1
                } else {
                    result = try {
                        manager.abandonAudioFocus(listener)
                    } catch (e: Throwable) {
                        log.logError("(AUDIO) Failed to abandon audio focus", e)
                        -1
                    }
                }

                if (result == 1) {
                    this.logger.info("(AUDIO) Released audio focus")
                } else if (result != -1) {
                    this.logger.info("(AUDIO) Failed to release audio focus (" + result + ")")
                }
            }

            // A mode switch waits until no activity or focus hold is counted. Entering on-demand
            // stops SCO and sets the speakerphone on unless a wired or USB headset is in; leaving
            // it switches to the speaker without Bluetooth through setRoute.
            if (this.activityCount == 0 && this.focusCount == 0) {
                val current = this.routeMode
                val pendingMode = this.pendingRouteMode
                if (current != pendingMode) {
                    this.routeMode = pendingMode
                    if (pendingMode == RouteMode.ONDEMAND) {
                        this.savedBluetooth = false
                        this.savedSpeaker = !this.isPrepared()
                        controller.stop()
                        this.setSpeakerphone(this.savedSpeaker)
                    } else {
                        this.setRoute(true, false)
                    }
                }
            }

            return pending
        }

        return false
    }

    /**
     * Only real state changes count. obtainRoutePolicy is called so that a policy exists, and the
     * first known state seeds savedBluetooth.
     */
    override fun onBondStateChanged(device: BluetoothDevice?, state: ConnectionState, oldState: ConnectionState) {
        if (oldState == state) {
            return
        }

        this.obtainRoutePolicy()

        if (oldState == ConnectionState.UNKNOWN) {
            this.savedBluetooth = state != ConnectionState.DISCONNECTED
        }

        if (state != ConnectionState.CONNECTING) {
            // Leaving CONNECTING, whether it reached a connection or not, runs the runnables
            // parked for the start.
            if (oldState == ConnectionState.CONNECTING) {
                runPendingCallbacks(scoStartCallbacks)
            }

            // A disconnect ends an active voice message if Bluetooth audio had been connected and
            // in use. It clears stopping in on-demand mode, marks SCO inactive in the other modes,
            // and runs the runnables parked for the stop.
            if (state == ConnectionState.DISCONNECTED) {
                val voice = ServiceLocator.messageManagerProvider.get() as VoiceController
                val log = this.logger

                if (oldState == ConnectionState.CONNECTED && this.bluetoothOn && voice.getActiveChatItem() != null) {
                    log.info("(AUDIO) Message end (bluetooth audio disconnected)")
                    voice.releaseSession()
                }

                if (routeMode == RouteMode.ONDEMAND) {
                    if (scoStopping) {
                        scoStopping = false
                    }
                } else if (!this.inCall && this.bluetoothOn && this.scoController != null) {
                    this.scoActive = false
                    log.info("(AUDIO) SCO inactive")
                }

                this.runPendingCallbacks(this.scoStopCallbacks)
            }

            // Any state other than CONNECTING ends the start.
            this.scoStarting = false
        }
    }

    /**
     * Passes availability and address to the SPP client's scan state. Losing the headset while on
     * Bluetooth posts a route task, and a change event always goes out.
     */
    override fun onHeadsetAvailable(device: BluetoothDevice?, available: Boolean) {
        val client = sppClient
        client?.setScanning(available, device?.address)

        if (!available && bluetoothOn) {
            val task = AudioFocusTask(this, 0)
            uiRunner.post(task)
        }

        this.notifyRouteChanged()
    }

    /**
     * Returns the cached policy if there is one. Otherwise, when a controller exists, it builds
     * one chosen by the ordinal of the route mode and caches it. A null result is stored too, so
     * the next call tries again. Later changes of routeMode don't rebuild a cached policy.
     */
    fun obtainRoutePolicy(): RoutePolicy? {
        var policy = currentPolicy
        policy?.describe()

        if (policy == null) {
            val controller = this.scoController
            if (controller != null) {
                policy = when (this.routeMode.ordinal) {
                    0 -> BluetoothRoutePolicy(controller, this, 1)
                    1 -> BluetoothRoutePolicy(controller, this, 2)
                    else -> BluetoothRoutePolicy(controller, this, 0)
                }
            }
        }
        currentPolicy = policy
        return policy
    }

    override fun activate() {
        val controller = this.scoController ?: return
        // disconnect() is the controller's headset lookup: it starts one when no headset is held.
        controller.disconnect()
    }

    /**
     * Like isPrepared, but it also counts Bluetooth SCO and A2DP outputs, and type 26 from SDK 31
     * on.
     */
    fun hasExternalAudioDevice(): Boolean {
        val devices = this.audioManager!!.getDevices(2)

        for (info in devices) {
            val type = info.type
            if (type == 4 || type == 3 || type == 22 || type == 8 || type == 7 ||
                Build.VERSION.SDK_INT >= 31 && type == 26
            ) {
                return true
            }
        }

        return false
    }

    /**
     * The SPP client is fetched once. This router is added as its listener before the client is
     * stored, and the locked check keeps whichever client was stored first.
     */
    override fun subscribeButtons() {
        var client = this.sppClient

        if (client == null) {
            val created = ServiceLocator.sppClientProvider.get() as BluetoothHost

            created.addListener(this)

            synchronized(this) {
                if (sppClient == null) {
                    sppClient = created
                }

                client = sppClient
            }
        }

        if (kotlin.reflect.d0_2.h == null) {
            return
        }

        val buttons = (ServiceLocator.pttButtonsProvider.get() as PttButtons).getButtons()

        // Each button with a non-empty id is subscribed only when SPP is enabled. Otherwise
        // everything is unsubscribed, unless all devices were subscribed on purpose.
        // On the SPP host, onDeviceLost starts or wakes the connection of an address, onDeviceUpdated
        // stops it and clearDevices stops them all.
        if (Svc.sppEnabled && buttons != null) {
            var index = 0
            while (index < buttons.size) {
                val id = buttons[index].id
                if (!AppUtils.isNullOrEmpty(id)) {
                    client!!.onDeviceLost(id)
                }
                index++
            }
        } else if (!this.subscribedAll) {
            client!!.clearDevices()
        }
    }

    /**
     * Route, device and SCO changes all go out as this one empty event.
     */
    fun notifyRouteChanged() {
        (this.eventBusProvider.get() as CodeEventSource).post(EmptyEvent())
    }

    override fun flush() {
        val task = AudioFocusTask(this, 7)
        this.uiRunner.post(task)
    }

    /**
     * A null runnable is not parked and nothing is scheduled. Otherwise a 1.5 s timeout is
     * scheduled on routeSink and its id becomes the key, so that the timeout callback and
     * runPendingCallbacks both find the same entry.
     */
    fun scheduleScoTimeout(callbacks: HashMap<Long, Runnable>, runnable: Runnable?) {
        if (runnable == null) {
            return
        }

        synchronized(callbacks) {
            callbacks.put(routeSink.schedule(1500L, PlaybackBridge.Callback { TimeoutCallback(4, this, callbacks).run() }, "sco timeout"), runnable)
        }
    }

    override fun isRouteApplied(): Boolean {
        return this.routeApplied
    }

    /**
     * Restarts the PTT controller when Bluetooth buttons exist. Then, with an SPP client, it
     * resubscribes every device if all were subscribed before, and otherwise only the button ids.
     */
    fun refreshButtons() {
        if (kotlin.reflect.d0_2.h != null) {
            val buttons = ServiceLocator.pttButtonsProvider.get() as PttButtons

            if (buttons.hasBluetoothButtons()) {
                val controller = this.pttControllerProvider.get() as BluetoothPttController?
                controller?.restart()
            }
        }

        if (this.sppClient != null) {
            if (this.subscribedAll) {
                this.start()
            } else {
                this.subscribeButtons()
            }
        }
    }

    /**
     * Returns 0 while Bluetooth is off. With Bluetooth on it returns 7, except 0 on a model whose
     * name contains P001 from a manufacturer whose name contains asus, both matched ignoring case.
     * A missing or empty manufacturer reads as Unknown manufacturer and never matches.
     */
    override fun getAudioSource(): Int {
        if (!this.bluetoothOn) {
            return 0
        }
        val manufacturer: CharSequence = try {
            val field = Build::class.java.getField("MANUFACTURER")
            val value = field.get(null)
            val name = value as? String
            if (name == null || name.length == 0) "Unknown manufacturer" else name
        } catch (e: Exception) {
            "Unknown manufacturer"
        }

        if (ParseUtils.indexOfIgnoreCase(manufacturer, "asus") >= 0) {
            val model = Build.MODEL
            if (ParseUtils.indexOfIgnoreCase((model ?: "").trim(), "P001") >= 0) {
                return 0
            }
        }
        return 7
    }

    /**
     * Errors are logged and not thrown; without a manager the request is dropped.
     */
    fun setSpeakerphone(on: Boolean) {
        val log = this.logger
        val manager = this.audioManager
        if (manager == null) {
            log.info("(AUDIO) Failed to set the speakerphone on (no audio manager)")
            return
        }

        try {
            manager.isSpeakerphoneOn = on
        } catch (e: Throwable) {
            log.logError("(AUDIO) Failed to set the speakerphone on", e)
        }
    }

    override fun release() {
        synchronized(this) {
            playbackCount--
        }
    }

    /**
     * Under the map's lock, each parked runnable's timeout id goes to routeSink.hasPending before
     * the runnable runs, and then the map is emptied. The runnables run while that lock is held.
     */
    fun runPendingCallbacks(callbacks: HashMap<Long, Runnable>) {
        synchronized(callbacks) {
            for (entry in callbacks.entries) {
                routeSink.hasPending(entry.key)
                entry.value.run()
            }
            callbacks.clear()
        }
    }

    override fun clearCache() {
        synchronized(this.items) {
            this.items.clear()
        }
    }

    /** The position that getSession picks in the item list. */
    override fun getIndex(): Int = this.getSession()

    /** True while on-demand SCO is still starting or stopping. */
    override fun isBuffering(): Boolean = this.scoStarting || this.scoStopping

    override fun getErrorMessage(): String? =
        if (this.audioManager == null) "can't obtain the audio manager" else null

    override fun getTitle(): String? {
        return deviceTitle
    }

    override fun getAccessoryName(): String? = synchronized(items) { wearableName }

    override fun deactivate() {
        val controller = scoController ?: return
        // discoverServices() drops the SCO link and resets the controller's state flags.
        controller.discoverServices()
    }

    /** The stream that the silence player plays on: the same value as getCount. */
    override fun streamType(): Int = getCount()

    /**
     * Example: Bluetooth on in on-demand mode with nothing recording and a controller that isn't
     * ready gives 3; once recording starts it gives 0. With Bluetooth off it gives 3 when the
     * speaker is preferred and 0 otherwise.
     */
    override fun getCount(): Int {
        if (bluetoothOn) {
            if (routeMode == RouteMode.ONDEMAND && recordCount == 0) {
                val controller = scoController
                if (controller == null || !controller.isReady()) {
                    return 3
                }
            }

            return 0
        }

        if (!preferSpeaker) {
            return 0
        }
        return 3
    }

    /**
     * Empty until an SPP client exists.
     */
    override fun getDevices(all: Boolean): Array<DeviceEntry> {
        val client = this.sppClient
        if (client != null) {
            return client.getDevices(all)
        }
        return arrayOf()
    }

    override fun stop() {
        // The held device is dropped without notifying the tracker or the listeners.
        connectedDevice = null

        // Teardown undoes setConnectionState: collector, subscriptions, observers, call listener, device
        // callback and media session. The SCO controller is released last.
        val scope = stateScope
        if (scope != null) {
            AppUtils.cancelScope(scope)
            stateScope = null
        }

        sppClient?.clearDevices()

        onDemandSetting.removeObserver(onDemandObserver)
        legacyModeSetting.removeObserver(legacyModeObserver)

        (callMonitorProvider.get() as CallMonitor).removeListener(this)
        inCall = false
        audioManager!!.unregisterAudioDeviceCallback(deviceCallback)

        synchronized(this) {
            val session = mediaSession
            if (session != null) {
                session.destroy()
                mediaSession = null
            }
        }

        val controller = scoController
        if (controller != null) {
            // connect() is the controller's release: it unregisters its receivers and stops SCO.
            controller.connect()
            scoController = null
        }
    }

    override fun addListener(listener: PlayerListener) {
        listeners.add(listener)
    }

    /** The one listener of the media that the emergency countdown plays through the router. (audio.AudioController) */
    @Volatile @JvmField var mediaListener: audio.PlayerListener? = null

    /**
     * Volatile so other threads see the latest listener; a new call replaces the earlier one.
     */
    override fun setListener(listener: audio.PlayerListener?) {
        mediaListener = listener
    }

    override fun finish() {
        synchronized(this) {
            playbackCount++
            applyRouteIfActive(null)
        }
    }

    override fun refresh() {
        synchronized(this) {
            mediaSession?.restart()
        }
    }

    /**
     * True for a USB device that passes DevicePredicate(0), an SCO controller holding a device, or
     * a wired or USB headset. Bluetooth outputs seen only by the audio manager don't count.
     */
    override fun hasExternalOutput(): Boolean {
        if ((usbProvider.get() as UsbDataSource).listDevices().stream().anyMatch(DevicePredicate(0))) {
            return true
        }
        val controller = scoController
        if (controller != null && controller.device != null) {
            return true
        }
        return this.isPrepared()
    }

    override fun onHeadsetConnectionChanged(device: BluetoothDevice?, connected: Boolean) {
        // Forwards the connection to the SPP client's scan state; skipped without a client.
        val client = sppClient ?: return
        client.onScanState(connected, device?.address)
    }

    /**
     * Sets the speaker choice and always drops the Bluetooth preference. The stored preference is
     * rewritten only when Bluetooth had been preferred or a wearable was named. Example: Bluetooth
     * preferred and enabled false give userWantsBluetooth false, userWantsWearable empty, then
     * setRoute(false, false).
     */
    override fun setAutoPlay(enabled: Boolean) {
        val wasBluetooth = bluetoothPreferred

        val changed = synchronized(items) {
            val result = wasBluetooth or !AppUtils.isNullOrEmpty(wearableName)
            wearableName = null
            result
        }

        preferSpeaker = enabled
        bluetoothPreferred = false

        if (changed) {
            this.settings.getUserWantsBluetooth().value = false
            this.settings.getUserWantsWearable().value = ""
        }

        this.setRoute(enabled, false)
    }

    override fun start() {
        // The service starts this router (its voice manager) as it stops it: the route that stop
        // tears down is set up here, following the wired headset (the button that is always at hand).
        if (this.scoController == null) this.setConnectionState(WiredHeadsetMonitor())
        // Without an SPP client, start ends after setup and subscribedAll stays as it was.
        val client = this.sppClient ?: return

        this.subscribedAll = true

        // Subscribes every device that getDevices(true) lists, not only the button ids.
        for (entry in this.getDevices(true)) {
            client.onDeviceLost(entry.address)
        }
    }

    companion object {
        /** Readable names of [AudioDeviceInfo] types. */
        @JvmField
        val DEVICE_TYPE_NAMES: ParameterMap = ParameterMap().apply {
            put(1, "Built-in earpiece")
            put(2, "Built-in speaker")
            put(3, "Wired headset")
            put(4, "Wired headphones")
            put(5, "Line analog")
            put(6, "Line digital")
            put(7, "Bluetooth SCO headset")
            put(8, "Bluetooth A2DP")
            put(9, "HDMI")
            put(10, "HDMI ARC")
            put(11, "USB device")
            put(22, "USB headset")
            put(18, "Telephony")
            put(19, "Aux line")
            put(20, "IP")
            put(21, "Bus")
            put(14, "FM")
        }

        /**
         * Acts only when the headset-or-Bluetooth output state changes. With auto-busy on headset
         * disconnect enabled and no status lockdown, busy is set to the opposite of connected: a
         * headset leaving sets busy and one arriving clears it. Nothing runs while
         * kotlin.reflect.d0_2.h is null.
         */
        @JvmStatic
        fun onAudioDevicesChanged(router: BluetoothAudioRouter) {
            val connected = router.hasExternalAudioDevice()

            if (connected != router.headsetConnected) {
                router.headsetConnected = connected
                val logger = router.logger
                logger.info("(AUDIO) Headset connected state changed: " + connected)

                val settings = router.settings

                if (settings.getAutoBusyOnHeadsetDisconnect().value as Boolean) {
                    if (settings.getStatusLockdown().value as Boolean) {
                        logger.info("(AUDIO) Don't set auto-busy while in status lockdown")
                    } else {
                        val client = kotlin.reflect.d0_2.h
                        if (client != null) {
                            val autoBusy = !connected
                            logger.info("(AUDIO) Setting auto-busy: " + autoBusy)
                            client.execute(AutoBusyTask(client, autoBusy, 0))
                        }
                    }
                }
            }
        }

        /**
         * Example: product name Headset with type 3 gives "Headset (3) - Wired headset"; type 99
         * would give "Headset (99) - Unknown".
         */
        @JvmStatic
        fun describeDevice(info: AudioDeviceInfo): String {
            val typeName = DEVICE_TYPE_NAMES.getOrDefault(info.type, "Unknown") as String
            return String.format("%s (%d) - %s", info.productName, info.type, typeName)
        }
    }
}
