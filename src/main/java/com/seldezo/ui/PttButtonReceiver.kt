/*
 * Receives hardware push-to-talk and emergency-button broadcasts from many devices and turns each
 * one into a press or release on the button dispatcher. onReceive injects dependencies once per
 * instance. handleIntent then checks readiness and lock state, works out whether the app should
 * stay hidden, and tests the action against a fixed chain of cases: toggle, store handler,
 * key-event actions, extra-key and critical-communication actions, then the companion's action
 * lists. Key codes come from the intent's KeyEvent or, failing that, from brand- and
 * model-specific tables in the companion. sendPress, sendRelease and startHoldToTalk map a code to
 * a registered button or a new profile, and sendPress may bring the app forward, throttled through
 * a shared timestamp.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.account2.ButtonKeyDispatcher
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.account2.PttKeyHandler
import app.buttons.ButtonDeviceFactory
import app.buttons.HardwareButtonProfile
import app.core3.ParseUtils
import app.crypto.CryptoEngine
import app.di.DelegateProvider
import app.headset.ButtonState
import app.headset.HardwareButton
import app.inject.Provider2
import app.plugins2.PlugInHost
import app.ui.AppController
import core.LockState
import app.ui.AppServices
import app.ui.LogSink
import app.util2.AppHelpers
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class PttButtonReceiver : BroadcastReceiver() {

    /**
     * Set once injection has run for this instance. It is volatile so that the unlocked first
     * check in onReceive sees a write made by another thread under injectLock.
     */
    @Volatile
    var injected = false
    /**
     * Guards the one-time injection. The second check inside the lock keeps two concurrent
     * receives from injecting twice.
     */
    val injectLock = Any()

    /**
     * Its value is cast to ButtonKeyDispatcher and used for every dispatch in handleIntent.
     */
    @Inject
    lateinit var eventSinkProvider: DelegateProvider

    @Inject
    lateinit var log: LogSink

    /**
     * Cast to PlugInHost in handleIntent. Its state set is read so that input is refused while the
     * app is locked out.
     */
    @Inject
    lateinit var appStateProvider: Provider2<*>

    /**
     * Holds broadcasts that handleIntent defers because the instance it needs does not exist yet.
     */
    @Inject
    lateinit var taskQueue: ActionScheduler

    /**
     * Injects on first use. It then aborts an ordered broadcast only when handleIntent reports it
     * handled, so lower-priority receivers still get anything this receiver did not claim.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (!injected) {
            synchronized(injectLock) {
                if (!injected) {
                    (com.facebook.internal.j0_2.generatedComponent(context!!) as PttButtonReceiverInjection).injectPttButtonReceiver(this)
                    injected = true
                }
            }
        }
        // A deferred broadcast also returns true, so later receivers of an ordered broadcast do
        // not see it while the queued copy waits.
        if (intent != null && context != null && handleIntent(context, intent) && isOrderedBroadcast) {
            abortBroadcast()
        }
    }

    /**
     * Returns true when one of the cases claims the action, even if that case then does nothing,
     * such as a known action without the expected extras. It returns false for a missing action, a
     * locked-out app, or no match. Cases are tested in order and the first match returns, so an
     * action matched early never reaches the later lists.
     */
    fun handleIntent(context: Context, intent: Intent): Boolean {
        val instance = kotlin.reflect.d0_2.h
        // kotlin.reflect.d0_2.h supplies the call manager used by the toggle case. When it is null
        // nothing else is checked, and the receiver, context and intent are queued on taskQueue.
        if (instance == null) {
            // Not ready yet; retry the same broadcast later
            log.info("(PTT) Delaying processing of a broadcast")
            taskQueue.enqueueAction("PttButtonReceiver_handleIntent", PttButtonAction(this, context, intent))
            return true
        }
        val action = intent.action
        log.info("(PTT) Received ptt button broadcast with action: $action")
        val extras = intent.extras
        // Extras are logged only when present and non-empty.
        if (extras != null && !extras.isEmpty) {
            log.info("(PTT) Extras: $extras")
        }
        if (action == null) {
            log.error("(PTT) Missing the action")
            return false
        }
        val controller = AppServices.config
        val lockedOut = appStateProvider.get()
        // A locked-out state returns false, so an ordered broadcast passes on to the other
        // receivers.
        if ((lockedOut as PlugInHost).getStates().value.contains(LockState.lockedOut)) {
            log.error("(PTT) App is locked out")
            return false
        }
        val dispatcher = eventSinkProvider.get() as ButtonKeyDispatcher
        val registry = controller.getForegroundOnPtt()
        val handler = AppHelpers.store
        // hidden decides whether sendPress may bring the app forward. When the foreground-on-PTT
        // setting has been set, hidden is its inverse: a true setting gives hidden false.
        // Otherwise the broadcast stays hidden if it carries the stayHidden extra with any value,
        // or if the store handler is active.
        val foregroundFlagSet = !registry.isDefault()
        val hidden = if (foregroundFlagSet) {
            val flag = registry.getCurrentValue() as Boolean
            log.info("(PTT) Ptt button server app foreground flag: $flag")
            !flag
        } else {
            val hasHidden = intent.hasExtra("com.seldezo.stayHidden")
            val result = hasHidden || (handler != null && handler.isActive())
            log.info("(PTT) Ptt button broadcast hidden flag: $result")
            result
        }
        // The toggle action flips state. With no active transmission it sends a press, otherwise a
        // release, both under the key code that getKeyCode2 gives for this action.
        if ("com.seldezo.ptt.toggle".equals(action, true)) {
            val call = instance.callManager.getActiveTransmission()
            if (call == null) {
                sendPress(getKeyCode2(action, intent), null, dispatcher, hidden)
            } else {
                sendRelease(getKeyCode2(action, intent), null, dispatcher)
            }
            return true
        }
        // The store handler gets the next chance. It must accept the action and map it to a code
        // other than -1; if not, the chain continues with the cases below.
        if (handler != null && handler.onBroadcastAction(action, intent)) {
            val code = handler.getActionCode(action, intent)
            if (code != -1) {
                val keyType = handler.getKeyType(code)
                // A code that has a key type is dispatched as a single pressed event on a
                // throwaway hardware button named after the code.
                if (keyType != null) {
                    log.info("(BUTTONS) Got special button event: $code")
                    val buttonState = ButtonState(
                        HardwareButton("dummyHardware", code.toString(), ButtonMode2.NONE, true),
                        ButtonAction.PRESSED, keyType, 0, null
                    )
                    dispatcher.handleEvent(buttonState, handler)
                } else {
                    // onKeyDown is not consulted while the dispatcher is already dispatching, so a
                    // repeated broadcast mid-transmission cannot start a second hold-to-talk.
                    // startTalking takes precedence: when both flags are true, the code goes to
                    // startHoldToTalk with isDown taken from keepTalking.
                    val startTalking = if (dispatcher.isDispatching()) false else handler.onKeyDown(code)
                    val keepTalking = handler.onAction(action, intent)
                    if (startTalking) {
                        startHoldToTalk(code, handler, dispatcher, keepTalking)
                    } else if (keepTalking) {
                        sendPress(code, handler, dispatcher, hidden)
                    } else {
                        sendRelease(code, handler, dispatcher)
                    }
                }
                return true
            }
        }
        // The three key-event actions share one shape: a press on ACTION_DOWN, a release on
        // ACTION_UP, and nothing for other actions or a missing KeyEvent. The press uses hidden
        // when the foreground setting is set; otherwise it uses the result of the touchscreen
        // feature check in place of the extras-based flag.
        if ("com.kyocera.intent.action.PTT_BUTTON".equals(action, true)) {
            val extras2 = intent.extras
            if (extras2 != null) {
                val event = extras2.get("android.intent.extra.KEY_EVENT") as? KeyEvent
                if (event != null) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        sendPress(getKeyCode2(action, intent), null, dispatcher, if (foregroundFlagSet) hidden else VersionInfoAdapter.checkSystemFeature(context, "android.hardware.touchscreen"))
                    } else if (event.action == KeyEvent.ACTION_UP) {
                        sendRelease(getKeyCode2(action, intent), null, dispatcher)
                    }
                }
            }
            return true
        }
        // Same handling as the case above, for a second action string.
        if ("com.kodiak.intent.action.PTT_BUTTON".equals(action, true)) {
            val extras3 = intent.extras
            if (extras3 != null) {
                val kodiakEvent = extras3.get("android.intent.extra.KEY_EVENT") as? KeyEvent
                if (kodiakEvent != null) {
                    if (kodiakEvent.action == KeyEvent.ACTION_DOWN) {
                        sendPress(getKeyCode2(action, intent), null, dispatcher, if (foregroundFlagSet) hidden else VersionInfoAdapter.checkSystemFeature(context, "android.hardware.touchscreen"))
                    } else if (kodiakEvent.action == KeyEvent.ACTION_UP) {
                        sendRelease(getKeyCode2(action, intent), null, dispatcher)
                    }
                }
            }
            return true
        }
        // Same handling again, for a third action string.
        if ("com.kyocera.android.intent.action.PTT_BUTTON".equals(action, true)) {
            val extras4 = intent.extras
            if (extras4 != null) {
                val event2 = extras4.get("android.intent.extra.KEY_EVENT") as? KeyEvent
                if (event2 != null) {
                    if (event2.action == KeyEvent.ACTION_DOWN) {
                        sendPress(getKeyCode2(action, intent), null, dispatcher, if (foregroundFlagSet) hidden else VersionInfoAdapter.checkSystemFeature(context, "android.hardware.touchscreen"))
                    } else if (event2.action == KeyEvent.ACTION_UP) {
                        sendRelease(getKeyCode2(action, intent), null, dispatcher)
                    }
                }
            }
            return true
        }
        // A keycode of 1 or 2 sends a press and 3 sends a release. Any other value, including the
        // -1 default for a missing extra, is claimed with no effect. These two actions are
        // compared case-sensitively, unlike the cases above.
        if (action == "android.intent.action.button1Key" || action == "android.intent.action.button2Key") {
            val extras5 = intent.extras
            if (extras5 != null) {
                val keycode = extras5.getInt("keycode", -1)
                if (keycode == 1 || keycode == 2) {
                    sendPress(getKeyCode2(action, intent), null, dispatcher, hidden)
                } else if (keycode == 3) {
                    sendRelease(getKeyCode2(action, intent), null, dispatcher)
                }
            }
            return true
        }
        // The SOS variant ignores hidden and goes through startHoldToTalk with the KeyEvent's own
        // code, while the control variant uses getKeyCode2. For a control press, hidden2 is true
        // unless the foreground setting has been set, so without that setting this key never
        // brings the app forward.
        if ("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY".equals(action, true) || "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY".equals(action, true)) {
            val extras6 = intent.extras
            if (extras6 != null) {
                val event3 = extras6.get("android.intent.extra.KEY_EVENT") as? KeyEvent
                if (event3 != null) {
                    val isDown = event3.action == KeyEvent.ACTION_DOWN
                    if ("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY".equals(action, true)) {
                        startHoldToTalk(event3.keyCode, null, dispatcher, isDown)
                    } else if (isDown) {
                        val hidden2 = !foregroundFlagSet || hidden
                        sendPress(getKeyCode2(action, intent), null, dispatcher, hidden2)
                    } else {
                        sendRelease(getKeyCode2(action, intent), null, dispatcher)
                    }
                }
            }
            return true
        }
        // The plain down and up lists send a bare press or release. Matching here is exact and
        // case-sensitive through containsAction.
        if (containsAction(action, pttDownActions)) {
            val keyCodeFromIntent = getKeyCode2(action, intent)
            sendPress(keyCodeFromIntent, null, dispatcher, hidden)
            return true
        }
        if (containsAction(action, pttUpActions)) {
            val keyCodeFromIntent2 = getKeyCode2(action, intent)
            sendRelease(keyCodeFromIntent2, null, dispatcher)
            return true
        }
        // Each emergency action picks a key code and whether the hold starts. Some actions still
        // keep -1 and are claimed with no event: any listed action without a branch here, and the
        // SOS actions whose brand test fails.
        if (containsAction(action, sosActions)) {
            var keyCode = -1
            var startsHeldTalk = false
            if ("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY".equals(action, true) || "com.kyocera.intent.action.SOS_BUTTON".equals(action, true)) {
                keyCode = KeyEvent.keyCodeFromString("KEYCODE_CAMERA")
                val extras7 = intent.extras
                if (extras7 != null) {
                    val event4 = extras7.get("android.intent.extra.KEY_EVENT") as? KeyEvent
                    if (event4 != null && event4.action == KeyEvent.ACTION_DOWN) {
                        startsHeldTalk = true
                    }
                }
            } else if ("com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT".equals(action, true)) {
                keyCode = KeyEvent.keyCodeFromString("KEYCODE_CAMERA")
                startsHeldTalk = true
            } else if ("com.seldezo.intent.buttonSOS.down".equals(action, true) || "com.bittium.emergencybutton.EMERGENCY_DOWN".equals(action, true)) {
                keyCode = 5002
                startsHeldTalk = true
            } else if ("com.seldezo.intent.buttonSOS.up".equals(action, true) || "com.bittium.emergencybutton.EMERGENCY_UP".equals(action, true)) {
                keyCode = 5002
            } else if ("android.intent.action.SOS.down".equals(action, true) && android.os.Build.BRAND == "S700A") {
                keyCode = 5001
                startsHeldTalk = true
            } else if ("android.intent.action.SOS.up".equals(action, true) && android.os.Build.BRAND == "S700A") {
                keyCode = 5001
            }
            if (keyCode != -1) {
                startHoldToTalk(keyCode, null, dispatcher, startsHeldTalk)
            }
            return true
        }
        // The level-state action maps audioPTTState 0 to a release and 1 to a press of Ptt1 on the
        // registry's default device. Any other value falls through to the hard-key check.
        if (containsAction(action, audioPttActions)) {
            val registry2 = AppServices.pttButtonsProvider.get()
            val buttonState = if (intent.action == "com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE") {
                when (intent.getIntExtra("audioPTTState", -1)) {
                    0 -> ButtonState(ButtonDeviceFactory.getOrCreateDefault(registry2 as ButtonRegistry), ButtonAction.RELEASED, ButtonKey.Ptt1)
                    1 -> ButtonState(ButtonDeviceFactory.getOrCreateDefault(registry2 as ButtonRegistry), ButtonAction.PRESSED, ButtonKey.Ptt1)
                    else -> null
                }
            } else {
                null
            }
            if (buttonState != null) {
                return dispatcher.handleEvent(buttonState, null)
            }
            val meta = AppServices.pttButtonsProvider.get() as ButtonRegistry
            // The manufacturer string is read reflectively. A null value, an empty value or a
            // failed read all give the same placeholder, which fails the comparison below.
            val manufacturer = try {
                (android.os.Build::class.java.getField("MANUFACTURER").get(null as Any?) as? String).let {
                    if (it.isNullOrEmpty()) "Unknown manufacturer" else it
                }
            } catch (e: Exception) {
                "Unknown manufacturer"
            }
            // The hard-key report is decoded only when the manufacturer matches in any letter
            // case. Report type 1 is a press and 2 a release; any other type, or a missing key
            // code, gives no event. An unregistered key code gets a new hold-to-talk profile that
            // is not saved here, and key code 1079 is sent as Sos rather than Ptt1.
            val buttonState2 = if (manufacturer.lowercase(Locale.ROOT) == "samsung" && intent.action == "com.samsung.android.knox.intent.action.HARD_KEY_REPORT") {
                val intExtra = intent.getIntExtra("com.samsung.android.knox.intent.extra.KEY_CODE", -1)
                if (intExtra != -1) {
                    val action2 = when (intent.getIntExtra("com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE", -1)) {
                        1 -> ButtonAction.PRESSED
                        2 -> ButtonAction.RELEASED
                        else -> null
                    }
                    if (action2 == null) {
                        null
                    } else {
                        val hardwareButton = meta.findButtonByKeycode(intExtra) ?: HardwareButtonProfile(
                            (AppServices.cryptoProvider.get() as CryptoEngine).newId(),
                            intExtra.toString(),
                            ButtonMode2.HOLD_TO_TALK,
                            true
                        )
                        val key = if (intExtra == 1079) ButtonKey.Sos else ButtonKey.Ptt1
                        ButtonState(hardwareButton, action2, key)
                    }
                } else {
                    null
                }
            } else {
                null
            }
            if (buttonState2 != null) {
                return dispatcher.handleEvent(buttonState2, null)
            }
            // Listed actions that produced no event, such as the channel actions, return false and
            // are not aborted.
            return false
        }
        return false
    }

    /**
     * Maps code to a button and makes sure it is flagged as emergency. An existing button without
     * the flag is updated and saved back; a new profile gets the flag but is not saved. isDown
     * then chooses between dispatchKeyEvent and dispatchKeyDown. handler is passed through as
     * given, and it is null from every caller except the store-handler path.
     */
    fun startHoldToTalk(code: Int, handler: PttKeyHandler?, dispatcher: ButtonKeyDispatcher, isDown: Boolean) {
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        var button = registry.findButtonByKeycode(code)
        if (button == null) {
            val profile = HardwareButtonProfile(
                (AppServices.cryptoProvider.get() as CryptoEngine).newId(),
                code.toString(),
                ButtonMode2.HOLD_TO_TALK,
                true
            )
            button = profile
            profile.emergency = true
        } else {
            val profile = button as HardwareButtonProfile
            if (!profile.emergency) {
                profile.emergency = true
                (AppServices.pttButtonsProvider.get() as ButtonRegistry).save(button)
            }
        }
        if (isDown) {
            dispatcher.dispatchKeyEvent(button, null, handler)
        } else {
            dispatcher.dispatchKeyDown(button, null, handler)
        }
    }

    /**
     * Dispatches a Ptt1 press, then decides whether to bring the app forward. A code with no
     * registered button gets a new hold-to-talk profile, with no key string when the code is -1.
     * Each guard below returns early, so the app opens only when every condition holds: the
     * dispatcher accepted the event, the press is not hidden, and the button allows it or is
     * unregistered with a handler given. No dispatch may be in progress, the app must not be
     * visible, and the throttle must allow it.
     */
    fun sendPress(code: Int, handler: PttKeyHandler?, dispatcher: ButtonKeyDispatcher, hidden: Boolean) {
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        val button = registry.findButtonByKeycode(code) ?: HardwareButtonProfile(
            (AppServices.cryptoProvider.get() as CryptoEngine).newId(),
            if (code == -1) null else code.toString(),
            ButtonMode2.HOLD_TO_TALK,
            true
        )
        val buttonState = ButtonState(button, ButtonAction.PRESSED, ButtonKey.Ptt1)
        if (!dispatcher.handleEvent(buttonState, handler)) {
            return
        }
        if (hidden) {
            return
        }
        // The lookup by id tells whether the button is stored in the registry. A profile built
        // above is found only if the registry holds it.
        val registeredButton = (AppServices.pttButtonsProvider.get() as ButtonRegistry).findButtonById(button.id)
        if (registeredButton != null && !registeredButton.canBringAppToForeground()) {
            return
        }
        if (registeredButton == null && handler == null) {
            return
        }
        if (dispatcher.isDispatching()) {
            return
        }
        val controller = AppServices.uiManagerProvider.get() as app.ui.UiManager
        if (controller.isAppVisible()) {
            return
        }
        // Throttle foreground requests to one per 500 ms
        val now = SystemClock.elapsedRealtime()
        // Example: with the last request at 10000, a press at 10400 gives 10500 > 10400 and is
        // skipped. A press at 10500 passes, because 10500 > 10500 is false.
        if (lastForegroundRequest + 500 > now) {
            return
        }
        log.info("(PTT) Bringing the app to the foreground")
        lastForegroundRequest = now
        controller.openHome(true, false)
    }

    /**
     * A release needs a registered button. An unknown code is dropped without dispatch, unlike
     * sendPress, which builds a profile.
     */
    fun sendRelease(code: Int, handler: PttKeyHandler?, dispatcher: ButtonKeyDispatcher) {
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        val button = registry.findButtonByKeycode(code) ?: return
        val buttonState = ButtonState(button, ButtonAction.RELEASED, ButtonKey.Ptt1)
        dispatcher.handleEvent(buttonState, handler)
    }

    companion object {
        /**
         * pttDownActions and pttUpActions pair up by position, and each pair maps to one key code
         * in getFallbackKeyCode.
         */
        @JvmField
        val pttDownActions = arrayOf("com.seldezo.ptt.down", "com.seldezo.intent.buttonExtra1.down", "com.seldezo.intent.buttonExtra2.down", "com.seldezo.intent.buttonExtra3.down", "com.seldezo.intent.buttonExtra4.down", "com.runbo.ptt.key.down", "com.dfl.a9.camdown", "com.android.extKey.voice.down", "com.android.extKey.two.down", "com.android.extKey.three.down", "android.intent.action.PTT.down", "com.elektrobit.pttbutton.PTTBUTTON_DOWN", "android.intent.action.FUNCTION_KEY_DOWN_PRESSED", "android.intent.action.FUNCTION_KEY1_DOWN_PRESSED", "com.android.ptt.down")
        @JvmField
        val pttUpActions = arrayOf("com.seldezo.ptt.up", "com.seldezo.intent.buttonExtra1.up", "com.seldezo.intent.buttonExtra2.up", "com.seldezo.intent.buttonExtra3.up", "com.seldezo.intent.buttonExtra4.up", "com.runbo.ptt.key.up", "com.dfl.a9.camup", "com.android.extKey.voice.up", "com.android.extKey.two.up", "com.android.extKey.three.up", "android.intent.action.PTT.up", "com.elektrobit.pttbutton.PTTBUTTON_UP", "android.intent.action.FUNCTION_KEY_RELEASED", "android.intent.action.FUNCTION_KEY1_RELEASED", "com.android.ptt.up")
        /**
         * Matched case-sensitively here, although the branches inside the SOS case compare
         * ignoring case.
         */
        @JvmField
        val sosActions = arrayOf("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY", "com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT", "com.kyocera.intent.action.SOS_BUTTON", "com.seldezo.intent.buttonSOS.down", "com.seldezo.intent.buttonSOS.up", "android.intent.action.SOS.down", "android.intent.action.sos.down", "android.intent.action.SOS.up", "android.intent.action.sos.up", "com.android.extKey.one.down", "com.android.extKey.one.up", "com.bittium.emergencybutton.EMERGENCY_DOWN", "com.bittium.emergencybutton.EMERGENCY_UP")
        /**
         * Only the first two actions can produce an event; the rest return false from
         * handleIntent.
         */
        @JvmField
        val audioPttActions = arrayOf("com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE", "com.samsung.android.knox.intent.action.HARD_KEY_REPORT", "com.ruggear.intent.action.PTT.CHANNEL.next", "com.ruggear.intent.action.PTT.CHANNEL.prev")
        /**
         * Time of the last foreground request on the elapsedRealtime clock. It lives in the
         * companion, so all receiver instances share it; the initial 0 lets the first request
         * through.
         */
        @JvmField
        var lastForegroundRequest = 0L

        /** Handles a button intent that a service got instead of a broadcast, as a receiver would. */
        @JvmStatic
        fun handleIntent(intent: Intent) {
            // A new receiver is built on each call, so injection runs for each one.
            // isOrderedBroadcast is false outside a delivered broadcast, so nothing is aborted.
            PttButtonReceiver().onReceive(AppServices.appContext, intent)
        }

        @JvmStatic
        fun containsAction(action: String, actions: Array<String>): Boolean {
            return actions.contains(action)
        }

        @JvmStatic
        fun getKeyCode2(action: String, intent: Intent): Int {
            val extras = intent.extras
            if (extras == null) {
                return getFallbackKeyCode(action)
            }
            val event = extras.get("android.intent.extra.KEY_EVENT") as? KeyEvent
            if (event != null && event.keyCode != -1) {
                return event.keyCode
            }
            return getFallbackKeyCode(action)
        }

        // Device-specific key codes for broadcasts that carry no key event
        @JvmStatic
        fun getFallbackKeyCode(action: String): Int {
            // Tables are tried in order and the first code other than -1 wins: a brand-and-model
            // table, one brand's PTT pair, a function-key table for a brand compared ignoring
            // case, a manufacturer-and-model table, then a generic table. Down and up map to one
            // code, so a release finds the button its press used. For example, on a device
            // matching no brand, buttonExtra2.down and buttonExtra2.up both give 5004.
            val brand = android.os.Build.BRAND
            // The model must appear in knownModels after upper-casing, and PTT down and up share
            // 229.
            val brandCode = if (brand == "alps") {
                val model = android.os.Build.MODEL.uppercase(Locale.ROOT)
                if (ButtonDeviceFactory.knownModels.contains(model)) {
                    when (action) {
                        "android.intent.action.button1Key" -> 230
                        "android.intent.action.button2Key" -> 231
                        "android.intent.action.PTT.down" -> 229
                        "android.intent.action.PTT.up" -> 229
                        else -> -1
                    }
                } else {
                    -1
                }
            } else {
                -1
            }
            return if (brandCode != -1) {
                brandCode
            } else if (android.os.Build.BRAND == "S700A" && (action == "com.seldezo.ptt.down" || action == "com.seldezo.ptt.up")) {
                5000
            } else {
                // One model gets 300 and every other model of that brand gets 416, for all four
                // function-key actions.
                val brandCode2 = if (ParseUtils.compareStringsIgnoreCase(android.os.Build.BRAND, "CROSSCALL") == 0 && action in listOf("android.intent.action.FUNCTION_KEY_DOWN_PRESSED", "android.intent.action.FUNCTION_KEY1_RELEASED", "android.intent.action.FUNCTION_KEY_RELEASED", "android.intent.action.FUNCTION_KEY1_DOWN_PRESSED")) {
                    val upperModel = android.os.Build.MODEL.uppercase(Locale.ROOT)
                    if (upperModel == "ACTION-X3") 300 else 416
                } else {
                    -1
                }
                if (brandCode2 != -1) {
                    brandCode2
                } else {
                    val manufacturer = android.os.Build.MANUFACTURER.lowercase(Locale.ROOT)
                    // Only an exact lowercase manufacturer-and-model pair matches, and all four
                    // PTT actions share 301.
                    val manufacturerCode = if (manufacturer == "ulefone" && android.os.Build.MODEL.lowercase(Locale.ROOT) == "armor x10 pro") {
                        when (action) {
                            "com.seldezo.ptt.up" -> 301
                            "com.seldezo.ptt.down" -> 301
                            "android.intent.action.PTT.down" -> 301
                            "android.intent.action.PTT.up" -> 301
                            else -> -1
                        }
                    } else {
                        -1
                    }
                    if (manufacturerCode != -1) {
                        manufacturerCode
                    } else {
                        // An unlisted action returns -1, which sendPress turns into a profile with
                        // a null key string.
                        when (action) {
                            "com.seldezo.ptt.up" -> 5007
                            "com.seldezo.ptt.down" -> 5007
                            "com.seldezo.intent.buttonExtra1.up" -> 5003
                            "com.seldezo.intent.buttonExtra2.up" -> 5004
                            "com.seldezo.intent.buttonExtra3.up" -> 5005
                            "com.seldezo.intent.buttonExtra4.up" -> 5006
                            "com.seldezo.intent.buttonExtra1.down" -> 5003
                            "com.seldezo.intent.buttonExtra2.down" -> 5004
                            "com.seldezo.intent.buttonExtra3.down" -> 5005
                            "com.seldezo.intent.buttonExtra4.down" -> 5006
                            "com.elektrobit.pttbutton.PTTBUTTON_DOWN" -> 5007
                            "com.elektrobit.pttbutton.PTTBUTTON_UP" -> 5007
                            else -> -1
                        }
                    }
                }
            }
        }
    }
}
