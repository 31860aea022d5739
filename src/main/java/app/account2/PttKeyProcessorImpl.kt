package app.account2

import android.view.KeyEvent
import androidx.annotation.MainThread
import app.callbacks.ActionRunnable
import app.clock.UiRunner
import app.timer2.BackgroundTimer
import app.timer2.PowerManagedTimer
import app.ui.LogSink
import java.util.concurrent.CopyOnWriteArrayList

/** The PTT key processor under the name that the button code uses for it. */
typealias PttButtonHandler = PttKeyProcessorImpl

/**
 * Turns key events and button events into presses and releases for the registered
 * [ButtonEventCallback]s, the first callback that handles an event ends its delivery.
 *
 * A key that is held past [HOLD_CHECK_MS] is watched by the release timer: its release is kept in
 * [eventHistory] and handed on by [PttReleaseRunnable] once the last event is no longer a press.
 */
class PttKeyProcessorImpl(
    private val log: LogSink,
    private val buttons: ButtonRegistry,
    @JvmField val uiRunner: UiRunner
) : ButtonKeyDispatcher {

    private val callbacks = CopyOnWriteArrayList<ButtonEventCallback>()

    /** The button listeners given by setListeners; told when the held state changes or resets. */
    @JvmField
    val pendingCallbacks = ArrayList<PttButtonListener>()

    @JvmField
    val eventHistory = KeyEventHistory()

    /** Runs while a key is held, until the hold check (ActionRunnable 18) fires. */
    @JvmField
    val pttTimer: PowerManagedTimer = BackgroundTimer(1)

    /** Checks again and again for the release of a held key (PttReleaseRunnable). */
    @JvmField
    val pttReleaseTimer: PowerManagedTimer = BackgroundTimer(1)

    /** Holds a button event of an SPP button that is handed on later (DispatchRunnable 5). */
    @JvmField
    val sppTimer: PowerManagedTimer = BackgroundTimer(1)

    @Volatile
    private var started = false

    @Volatile
    private var pressed = false

    @Volatile
    private var lastKeyEvent: KeyEvent? = null

    @MainThread
    override fun addCallback(callback: ButtonEventCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    override fun setListeners(callbacks: Array<PttButtonListener>) {
        synchronized(pendingCallbacks) {
            pendingCallbacks.clear()
            pendingCallbacks.addAll(callbacks)
        }
        applyToList(pendingCallbacks, UiCallbacks(0))
    }

    /** Calls [action] with each listener of a copy of [list], so a listener may change the list. */
    fun applyToList(list: List<PttButtonListener>, action: (Any?) -> Any?) {
        val copy = synchronized(list) { ArrayList(list) }
        for (listener in copy) {
            action(listener)
        }
    }

    /**
     * A key's event; a broadcast's button (PttButtonReceiver.startHoldToTalk) gives its press here
     * without a key event, and its release to [dispatchKeyDown].
     */
    override fun dispatchKeyEvent(button: Account2, event: KeyEvent?, keyIdentifier: PttKeyHandler?): KeyEventResult =
        if (event == null || event.action == KeyEvent.ACTION_DOWN) keyDown(button, event, keyIdentifier) else keyUp(button, event, keyIdentifier)

    override fun dispatchKeyDown(button: Account2, event: KeyEvent?, keyIdentifier: PttKeyHandler?): KeyEventResult =
        if (event == null) keyUp(button, null, keyIdentifier) else keyDown(button, event, keyIdentifier)

    private fun keyUp(button: Account2, event: KeyEvent?, keyIdentifier: PttKeyHandler?): KeyEventResult {
        if (event != null) {
            lastKeyEvent = event
            eventHistory.add(event)
        }
        // While the release timer watches a held key, the release is handed on by it.
        if (pttReleaseTimer.isRunning) {
            return KeyEventResult.HANDLED
        }
        pttTimer.stop()
        eventHistory.clear()
        pressed = false
        return if (release(button, event, 0, ButtonKey.Ptt1, keyIdentifier)) KeyEventResult.HANDLED else KeyEventResult.NOT_HANDLED
    }

    private fun keyDown(button: Account2, event: KeyEvent?, keyIdentifier: PttKeyHandler?): KeyEventResult {
        if (event != null) {
            lastKeyEvent = event
            eventHistory.add(event)
            // Auto-repeated downs of a held key are consumed without a second press.
            if (event.repeatCount > 0 && pressed) {
                return KeyEventResult.HANDLED
            }
        }
        pressed = true
        val handled = press(button, event, 0, ButtonKey.Ptt1, keyIdentifier)
        if (keyIdentifier != null && !pttTimer.isRunning) {
            pttTimer.schedule(HOLD_CHECK_MS, ActionRunnable(18, this, keyIdentifier), "ptt_hold")
        }
        return if (handled) KeyEventResult.HANDLED else KeyEventResult.NOT_HANDLED
    }

    override fun getLastKeyEvent(): KeyEvent? = lastKeyEvent

    @MainThread
    override fun handleEvent(event: AccountSession, keyIdentifier: PttKeyHandler?): Boolean {
        // While a screen's listeners wait for a button, a Bluetooth accessory's press goes to them
        // as a key's does (detectButton); the button that its task made joins the registry.
        if (event.state == ButtonAction.PRESSED && detectAccessory(event.button)) {
            return true
        }
        if (event.button.getType() == ButtonType.BluetoothSpp) {
            // A newer event of an SPP button replaces one that still waits.
            sppTimer.stop()
        }
        return dispatchToPtt(event, keyIdentifier)
    }

    /** Hands a button event to the callbacks: a press or a release of its key. */
    fun dispatchToPtt(event: AccountSession, keyIdentifier: PttKeyHandler?): Boolean {
        val key = event.session ?: ButtonKey.Ptt1
        return when (event.state) {
            ButtonAction.PRESSED -> {
                pressed = true
                press(event.button, null, event.value, key, keyIdentifier)
            }
            ButtonAction.RELEASED -> {
                pressed = false
                release(event.button, null, event.value, key, keyIdentifier)
            }
            else -> false
        }
    }

    /**
     * Hands on the releases among [events] that the release timer held back, each to the button of
     * its key code; events of keys that no button has are dropped.
     */
    fun handleDeferredEvents(events: List<KeyEvent>, keyIdentifier: PttKeyHandler?) {
        for (event in events) {
            if (event.action != KeyEvent.ACTION_UP) {
                continue
            }
            val button = findButton(event.keyCode)
            if (button == null) {
                log.info("(PTT) No button for deferred key ${event.keyCode}")
                continue
            }
            release(button, event, 0, ButtonKey.Ptt1, keyIdentifier)
        }
        pressed = false
    }

    /** Tells the button listeners that the recording state changed, so they show it again. */
    fun updateRecordingState() {
        applyToList(pendingCallbacks, UiCallbacks(0))
    }

    override fun isActive(): Boolean = pressed

    override fun isDispatching(): Boolean = started

    @MainThread
    override fun onKeyEvent(event: KeyEvent): KeyEventResult {
        // While a screen's listeners wait for a button (setListeners), a key's press goes to them
        // as the press of its button.
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0 && detectButton(event.keyCode)) {
            return KeyEventResult.HANDLED
        }
        if (!started) {
            return KeyEventResult.NOT_HANDLED
        }
        val button = findButton(event.keyCode) ?: return KeyEventResult.NOT_HANDLED
        return dispatchKeyEvent(button, event, null)
    }

    /**
     * The hook of a wired headset whose button is a Headset2 or Headset3 goes through the headset
     * hook's own logic (HeadsetHookHandler), each raw event once, and is then kept in its history;
     * any other media key is a key event as any other.
     */
    @MainThread
    override fun onMediaKey(event: KeyEvent): KeyEventResult {
        val headset = buttons.findUsbButton(false) as? app.buttons.UsbButtonDevice
        if (!started || event.keyCode != KeyEvent.KEYCODE_HEADSETHOOK || event.repeatCount > 0 || headset == null ||
            (headset.type != ButtonType.Headset2 && headset.type != ButtonType.Headset3)) {
            return onKeyEvent(event)
        }
        lastKeyEvent = event
        val handled = when (headsetHook.onHeadsetHook(headset)) {
            ButtonAction.PRESSED -> {
                pressed = true
                press(headset, event, 0, ButtonKey.Ptt1, null)
            }
            ButtonAction.RELEASED -> {
                pressed = false
                release(headset, event, 0, ButtonKey.Ptt1, null)
            }
            else -> true
        }
        val result = if (handled) KeyEventResult.HANDLED else KeyEventResult.NOT_HANDLED
        headsetHook.backStack.add(app.headset.KeyEventWrapper(event, result))
        return result
    }

    /** The wired headset's hook logic, whose fail-safe timer hands its simulated key-up back here. */
    private val headsetHook by lazy {
        app.headset.HeadsetHookHandler(log, io.michaelrocks.libphonenumber.android.metadata.source.a_2(),
            app.headset.HeadsetFailSafeTimer(app.ui.AppServices.config.getMaxVoiceMessageDuration(), app.ui.AppServices.powerManager, this, uiRunner, log),
            KeyEvent.KEYCODE_HEADSETHOOK)
    }

    override fun reset() {
        pttTimer.stop()
        pttReleaseTimer.stop()
        sppTimer.stop()
        eventHistory.clear()
        pressed = false
        applyToList(pendingCallbacks, UiCallbacks(1))
    }

    @MainThread
    override fun start() {
        if (!started) {
            log.info("(PTT) Key processor started")
            started = true
        }
    }

    @MainThread
    override fun stop() {
        if (started) {
            log.info("(PTT) Key processor stopped")
            started = false
            reset()
        }
    }

    /**
     * Tells each button listener of the button of [keyCode]; a key that no button has yet first
     * becomes a hold-to-talk hardware button in the registry. True when a listener takes it;
     * without listeners nothing is added (false).
     */
    private fun detectButton(keyCode: Int): Boolean {
        val listeners = synchronized(pendingCallbacks) { ArrayList(pendingCallbacks) }
        if (listeners.isEmpty()) {
            return false
        }
        val button = findButton(keyCode) ?: app.buttons.HardwareButtonProfile(
            (app.ui.AppServices.cryptoProvider.get() as app.crypto.CryptoEngine).generateId(),
            keyCode.toString(), ButtonMode2.HOLD_TO_TALK, true
        ).also {
            log.info("(PTT) Detected key $keyCode")
            buttons.addButtonChecked(it, false)
        }
        var taken = false
        for (listener in listeners) {
            taken = listener.onButtonKey(button, null) || taken
        }
        return taken
    }

    private fun findButton(keyCode: Int): Account2? =
        buttons.findButtonForKey(keyCode) ?: buttons.findButtonByKeycode(keyCode)

    private fun press(button: Account2, event: KeyEvent?, accessoryButton: Int, key: ButtonKey, keyIdentifier: PttKeyHandler?): Boolean {
        for (callback in callbacks) {
            if (callback.onButtonPressed(button, event, accessoryButton, key, keyIdentifier)) {
                return true
            }
        }
        return false
    }

    private fun release(button: Account2, event: KeyEvent?, accessoryButton: Int, key: ButtonKey, keyIdentifier: PttKeyHandler?): Boolean {
        for (callback in callbacks) {
            if (callback.onButtonReleased(button, event, accessoryButton, key, keyIdentifier)) {
                return true
            }
        }
        return false
    }

    /** As [detectButton] for the button of a Bluetooth accessory (LE or SPP) that a press came from. */
    private fun detectAccessory(button: Account2): Boolean {
        if (button.getType() != ButtonType.BluetoothLe && button.getType() != ButtonType.BluetoothSpp) {
            return false
        }
        val listeners = synchronized(pendingCallbacks) { ArrayList(pendingCallbacks) }
        if (listeners.isEmpty()) {
            return false
        }
        if (buttons.findButtonById(button.id) == null && buttons.addButtonChecked(button, false)) {
            log.info("(PTT) Detected accessory ${button.getName()}")
        }
        var taken = false
        for (listener in listeners) {
            taken = listener.onButtonKey(button, null) || taken
        }
        return taken
    }

    companion object {
        /** How long a key is held before its release is watched by the release timer. */
        const val HOLD_CHECK_MS = 1500L
    }
}
