/*
 * Routes each PTT button press and release through a fixed chain of stages, where each stage
 * either ends the call with a Boolean or passes the event to the next stage. The stages run in
 * this order: the duplicate filter, registration of PTT, hardware and USB devices, emergency
 * handling, a source switch (press only), the background check, the mute check, and finally
 * starting or stopping a transmission through the message manager. The four bridges and the state
 * holder built in init all share defaultHandler, and messageResolver and messageButtonHandler
 * share one contactResolver. onButtonKey runs separately: it refreshes a button's status and its
 * emergencyOnly flag, and reports whether the registry counts the button as primary.
 */
package app.headset

import android.view.KeyEvent
import app.account2.Account2
import app.account2.ButtonEventCallback
import app.account2.ButtonKey
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.account2.KeyEventResult
import app.account2.PttButtonListener
import app.account2.PttKeyHandler
import app.actions.CallMonitor
import app.analytics.PttAnalytics
import app.buttons.AinaBleDevice
import app.buttons.AtPttDevice
import app.buttons.ButtonDeviceFactory
import app.buttons.HardwareButtonProfile
import app.buttons.PttDeviceBase
import app.buttons.UsbButtonDevice
import app.buttons.UsbButtonProfile
import app.channel.Channel
import app.contacts.ChatCapability
import app.contacts.EmergencyContactFilter
import app.core.SessionStateHolder
import app.di.DelegateProvider
import app.dispatch.callhistory.CallableThunk
import app.emergency.EmergencySource
import app.emergency.ShiftEventKind
import app.geom.DebugLog
import app.lifecycle.AppLifecycleMonitor
import app.lifecycle.LifecycleMode
import app.messages.MessageManager
import app.messages.ServiceClient
import app.messages.VoiceSourceKind
import app.inject.Provider2
import app.session.BaseContact
import app.session.ChatSession
import app.session.ChatSessionBridge
import app.ui.AppServices
import app.ui.ChatEventListener
import cloudbridge.DeviceNames
import com.seldezo.ui.ServiceFactory2
import kotlin.reflect.d0_2

/**
 * Routes PTT button presses and releases through duplicate filtering, button registration,
 * emergency handling, foreground checks and finally to the message manager.
 */
class PttButtonHandler(
    emergencyContactFilter: EmergencyContactFilter?,
    messageManagerProvider: DelegateProvider,
    messageEnvironmentProvider: Provider2<ServiceClient>,
    phoneCallStateMonitor: CallMonitor,
    private val pttAnalytics: PttAnalytics,
    private val alerterProvider: Provider2<ChatEventListener>,
    private val duplicateBehavior: ButtonEventHandler,
    val focusedContactProvider: ServiceFactory2
) : ButtonEventCallback, PttButtonListener {

    /**
     * Shared by every bridge and by contactResolver below. The bridges need the running session,
     * so the handler is built while one runs; contactResolver also takes a null one, and then
     * reads the session that runs when it is asked.
     */
    private val defaultHandler = d0_2.h
    /**
     * Used only by the registration stage, for filterDeniedButtons, for its session's emergency
     * contact and for isVoiceBroadcastLiked.
     */
    private val transmitHandler: ChatSessionBridge
    private val emergencyHandler: ChatSessionBridge
    /**
     * Holds messageEnvironmentProvider as target and contactResolver as delegate2; only the press
     * source switch for AinaBleDevice and AtPttDevice reads it.
     */
    private val messageResolver: HistoryIndex
    private val foregroundHandler: ChatSessionBridge
    private val talkScreenHandler: ChatSessionBridge
    /**
     * Supplies the last stage of both paths with the message manager provider, contactResolver,
     * the contact filter and the phone call monitor.
     */
    private val messageButtonHandler: SessionStateHolder

    init {
        // Built first because messageResolver and messageButtonHandler both take it, so both
        // stages resolve contacts through this same instance.
        val contactResolver = HistoryIndex(6, defaultHandler, CallableThunk(this, 3))
        transmitHandler = ChatSessionBridge(defaultHandler)
        emergencyHandler = ChatSessionBridge(defaultHandler)
        messageResolver = HistoryIndex(messageEnvironmentProvider, contactResolver)
        foregroundHandler = ChatSessionBridge(defaultHandler)
        talkScreenHandler = ChatSessionBridge(defaultHandler)
        messageButtonHandler = SessionStateHolder(
            messageManagerProvider, contactResolver, emergencyContactFilter, phoneCallStateMonitor
        )
    }

    /**
     * Returns false for anything that is not a BaseContact, and also for a USB device that the
     * registry holds as disabled; in both cases nothing is changed. Otherwise it sets the key's
     * status to its own mode and, for hardware buttons, recomputes emergencyOnly. It then returns
     * the primary flag, which was read before these changes.
     */
    override fun onButtonKey(button: Account2, keyHandler: PttKeyHandler?): Boolean {
        val key = button as? BaseContact ?: return false
        val usbDevice = key as? UsbButtonDevice
        if (usbDevice != null) {
            // Only a USB device that is registered and disabled stops here; an unregistered USB
            // device goes on like any other key.
            val state = (AppServices.pttButtonsProvider.get() as ButtonRegistry).findUsbButton(usbDevice.usb) as? UsbButtonDevice
            if (state != null && state.isDisabled()) return false
        }
        val buttonDevice = key as? HardwareButtonProfile
        val previousDevice = if (buttonDevice != null) {
            (AppServices.pttButtonsProvider.get() as ButtonRegistry).findButtonByKeycode(buttonDevice.getButtonCount()) as? HardwareButtonProfile
        } else null
        val buttonMode = key.mode
        val isPrimary = (AppServices.pttButtonsProvider.get() as ButtonRegistry).isPrimary(button)
        key.setStatus(buttonMode)
        if (buttonDevice != null) {
            val contact = defaultHandler?.emergency?.getContact()
            val supportsButtons = ButtonDeviceFactory.createIfSupported(key, contact as? Channel, keyHandler) != null
            // Without a known previous button the flag follows the device support alone
            buttonDevice.emergencyOnly = if (previousDevice == null) {
                supportsButtons
            } else {
                // For example, if the previous button had the flag and the device is supported,
                // the result is true; if the previous button lacked the flag, the result is false
                // even for a supported device.
                previousDevice.emergencyOnly && supportsButtons
            }
        }
        return isPrimary
    }

    /**
     * Runs the release through the same stages as a press, with these differences: a focused-item
     * exception in the background check, the talk screen opening on mute, and stopping the active
     * transmission.
     */
    override fun onButtonReleased(
        button: Account2,
        event: KeyEvent?,
        keyTypeVal: Int,
        subtype: ButtonKey,
        keyHandler: PttKeyHandler?
    ): Boolean {
        val key = button as? BaseContact
        if (key == null) return false
        DebugLog.debug("(BUTTONS) Button release for ", key.getDescription(), AppServices.logger)
        // A null event is passed as the second flag to duplicateBehavior; the later PTT keycode
        // checks also skip a null event.
        val isRepeat = event == null
        val handleRelease = duplicateBehavior.handleRelease(key, isRepeat, keyHandler)
        // Every stage that yields this IGNORED value ends the release with false.
        val devices = DialogRequest.IGNORED
        if (handleRelease == devices) return false

        // Unlike the press path, UsbButtonProfile keys skip registration here and get NOT_HANDLED.
        val handledTransm = if (key is PttDeviceBase || key is HardwareButtonProfile) {
            val notAllowed = transmitHandler.filterDeniedButtons(key, keyHandler)
            if (!notAllowed) {
                // When a routing source exists, its data is copied into the key and the registry
                // is not touched.
                val messageSource = ChatSessionBridge.transferRoutingKey(key)
                if (messageSource != null) {
                    (messageSource as BaseContact).copyTo(key)
                    DialogRequest.HANDLED
                } else {
                    if (key is HardwareButtonProfile) {
                        val voice = transmitHandler.session?.emergency?.getContact()
                        if (ButtonDeviceFactory.createIfSupported(key, voice as? Channel, keyHandler) != null) {
                            // Only ever sets the flag to true; a failed factory check leaves the
                            // earlier value as it was.
                            key.emergencyOnly = true
                        }
                    }
                    // If the registry rejects the key, the result is IGNORED, so the release
                    // returns false.
                    val added = (AppServices.pttButtonsProvider.get() as ButtonRegistry)
                        .addButtonChecked(key, transmitHandler.isVoiceBroadcastLiked(key, keyHandler))
                    if (added) DialogRequest.HANDLED else devices
                }
            } else devices
        } else DialogRequest.NOT_HANDLED
        if (handledTransm == devices) return false

        val emergencySession = emergencyHandler.session
        // A release is consumed here only if the emergency is tied to this button and is still
        // pending: releasePending runs and the method returns true. If the emergency is not
        // pending, the release falls through to the later stages.
        val handledEmer = if (emergencySession == null) {
            DialogRequest.NOT_HANDLED
        } else {
            val emergency = emergencySession.emergency
            if (!ChatSessionBridge.isEmergencyButton(emergency, key, subtype, keyTypeVal, keyHandler)) {
                DialogRequest.NOT_HANDLED
            } else if (!emergency.isPending()) {
                DialogRequest.NOT_HANDLED
            } else {
                emergency.releasePending()
                DialogRequest.HANDLED
            }
        }
        if (handledEmer == DialogRequest.HANDLED) return true

        // If the key matches the origin of the active item, it passes even in the background. Any
        // other key is dropped in Background mode unless handleInBackground is set.
        val focused = foregroundHandler.session?.messageManager?.getActiveItem()?.getOrigin()
        val handledForeground = if (!key.matches(focused)) {
            val state = AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor
            if (state.getMode() == LifecycleMode.Background && !key.handleInBackground) devices else DialogRequest.HANDLED
        } else DialogRequest.HANDLED
        if (handledForeground == devices) return false

        // A muted button opens the talk screen and returns true, even when the session is null and
        // no screen opens.
        val handledMute = if (key.isButtonMuted(keyTypeVal)) {
            talkScreenHandler.session?.messageManager?.openScreen(VoiceSourceKind.TALK_SCREEN)
            KeyEventResult.HANDLED
        } else KeyEventResult.NOT_HANDLED
        if (handledMute == KeyEventResult.HANDLED) return true

        // Stays IGNORED when the key is inactive and nothing is running, so such a release returns
        // false.
        var afterCall = devices
        // During a phone call only active keys are refused; MIC_NOT_AVAILABLE then records a
        // failed transmit and returns false.
        if (key.isActive() && messageButtonHandler.phoneCallStateMonitor.isInCall()) {
            afterCall = DialogRequest.MIC_NOT_AVAILABLE
        } else {
            val managerProvider = messageButtonHandler.messageManagerProvider
            val activeItem = managerProvider.get()?.getActiveItem()
            if (activeItem != null) {
                val activeButton = activeItem.getOrigin()
                // A release stops the running transmission from the screen or from the same button
                if (key.type == ButtonType.Screen || activeButton != null && activeButton.isSameAs(key)) {
                    managerProvider.get()?.stopActive()
                }
                // Consumed even when the running item came from another button, so that release is
                // swallowed without stopping anything.
                afterCall = DialogRequest.HANDLED
            } else if (key.isActive()) {
                // With nothing running, an active key starts a transmission on release, using the
                // contact resolved for its priority.
                val priority = key.getPriority(keyTypeVal)
                val resolution = messageButtonHandler.contactResolver.resolveContactTarget(key, priority, true)
                if (resolution.isError) {
                    afterCall = DialogRequest.ERROR
                } else {
                    val selection = resolution.selection
                    val contact = selection.contact
                    // A real PTT keycode with no resolved contact yields NOT_HANDLED, so the
                    // method returns false.
                    if (contact == null && event != null && DeviceNames.isPttKeyCode(event.keyCode)) {
                        afterCall = DialogRequest.NOT_HANDLED
                    } else if (contact != null && contact.restrictions.contains(ChatCapability.DIRECT_VOICE_MESSAGE)) {
                        afterCall = DialogRequest.ERROR
                    } else {
                        val started = managerProvider.get()
                            ?.startTransmit(key.type, key, contact, selection.routing, selection.channelUser)
                        if (started != null || event == null || !DeviceNames.isPttKeyCode(event.keyCode) ||
                            selection.contact != null
                        ) {
                            afterCall = DialogRequest.HANDLED
                        }
                    }
                }
            }
        }

        // ERROR shows an alert through runOnUi and still returns true; NOT_HANDLED and IGNORED
        // both return false.
        when (afterCall) {
            DialogRequest.ERROR -> {
                alerterProvider.get().runOnUi(null)
                return true
            }
            DialogRequest.HANDLED -> return true
            DialogRequest.MIC_NOT_AVAILABLE -> {
                pttAnalytics.onTransmitFailed(null, key.type)
                return false
            }
            else -> return false
        }
    }

    /**
     * Every BaseContact press is recorded in analytics before the duplicate filter runs, so
     * presses that are later dropped are counted too.
     */
    override fun onButtonPressed(
        button: Account2,
        event: KeyEvent?,
        keyTypeVal: Int,
        subtype: ButtonKey,
        keyHandler: PttKeyHandler?
    ): Boolean {
        val key = button as? BaseContact ?: return false
        DebugLog.debug("(BUTTONS) Button press for ", key.getDescription(), AppServices.logger)
        pttAnalytics.onButtonPressed(button)
        val isRepeat = event == null
        val handlePress = duplicateBehavior.handlePress(key, isRepeat, keyHandler)
        val devices = DialogRequest.IGNORED
        if (handlePress == devices) return false

        // Presses also register UsbButtonProfile keys, which the release path skips.
        val handledTransm = if (key is PttDeviceBase || key is HardwareButtonProfile || key is UsbButtonProfile) {
            val notAllowed = transmitHandler.filterDeniedButtons(key, keyHandler)
            if (!notAllowed) {
                val messageSource = ChatSessionBridge.transferRoutingKey(key)
                if (messageSource != null) {
                    (messageSource as BaseContact).copyTo(key)
                    DialogRequest.HANDLED
                } else {
                    if (key is HardwareButtonProfile) {
                        val voice = transmitHandler.session?.emergency?.getContact()
                        if (ButtonDeviceFactory.createIfSupported(key, voice as? Channel, keyHandler) != null) {
                            key.emergencyOnly = true
                        }
                    }
                    val added = (AppServices.pttButtonsProvider.get() as ButtonRegistry)
                        .addButtonChecked(key, transmitHandler.isVoiceBroadcastLiked(key, keyHandler))
                    if (added) DialogRequest.HANDLED else devices
                }
            } else devices
        } else DialogRequest.NOT_HANDLED
        if (handledTransm == devices) return false

        val emergencySession = emergencyHandler.session
        val handledEmer = if (emergencySession == null) {
            DialogRequest.NOT_HANDLED
        } else {
            val emergency = emergencySession.emergency
            if (!ChatSessionBridge.isEmergencyButton(emergency, key, subtype, keyTypeVal, keyHandler)) {
                DialogRequest.NOT_HANDLED
            } else if (key !is HardwareButtonProfile || !emergency.isActive || keyHandler == null ||
                !keyHandler.isActive() || !keyHandler.handles(key.getButtonCount())
            ) {
                emergency.start(EmergencySource.HARDWARE)
                DialogRequest.HANDLED
            } else {
                emergency.end(ShiftEventKind.HARDWARE, null, null, null, null)
                DialogRequest.HANDLED
            }
        }
        if (handledEmer == DialogRequest.HANDLED) return true

        val handledSource = when (key) {
            is AinaBleDevice, is AtPttDevice -> {
                // Only keyTypeVal 2 on these two device kinds switches the source. An ERROR here
                // does not end the method, because only HANDLED returns, so the press goes on to
                // the background check.
                if (keyTypeVal == 2) {
                    val priority = key.getPriority(keyTypeVal)
                    val provider = messageResolver.delegate2.resolveContactTarget(key, priority, true)
                    if (!provider.isError) {
                        val client = messageResolver.target.get()
                        val contact = provider.selection.contact
                        val type = key.type
                        client.setSource(contact, type)
                        DialogRequest.HANDLED
                    } else DialogRequest.ERROR
                } else DialogRequest.NOT_HANDLED
            }
            else -> DialogRequest.NOT_HANDLED
        }
        if (handledSource == DialogRequest.HANDLED) return true

        // Unlike release, there is no exception for the focused item: in Background mode any key
        // without handleInBackground is dropped.
        val state = AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor
        val handledForeground =
            if (state.getMode() == LifecycleMode.Background && !key.handleInBackground) devices else DialogRequest.HANDLED
        if (handledForeground == devices) return false

        // A muted button consumes the press without opening any screen.
        val handledMute = if (key.isButtonMuted(keyTypeVal)) KeyEventResult.HANDLED else KeyEventResult.NOT_HANDLED
        if (handledMute == KeyEventResult.HANDLED) return true

        val contactResolver = messageButtonHandler.contactResolver
        // The contact is resolved before the call check, so a failed resolution reports ERROR even
        // during a phone call.
        val resolution = contactResolver.resolveContactTarget(key, key.getPriority(keyTypeVal), true)
        val messageResult = run {
            if (resolution.isError) return@run DialogRequest.ERROR
            val selection = resolution.selection
            val contact = selection.contact
            // This call check applies to every key, not only to active ones as in the release
            // path.
            if (messageButtonHandler.phoneCallStateMonitor.isInCall()) return@run DialogRequest.MIC_NOT_AVAILABLE
            // Non-toggle buttons start transmitting right away unless something is already running
            if (!key.isActive() && !messageButtonHandler.isBusy()) {
                // A Channel that the contact filter rejects yields ERROR before any transmission
                // is tried.
                if (contact is Channel && !messageButtonHandler.contactFilter(contact)) {
                    return@run DialogRequest.ERROR
                }
                if (contact == null && event != null && DeviceNames.isPttKeyCode(event.keyCode)) {
                    return@run DialogRequest.NOT_HANDLED
                }
                if (contact != null && contact.restrictions.contains(ChatCapability.DIRECT_VOICE_MESSAGE)) {
                    return@run DialogRequest.ERROR
                }
                val started = messageButtonHandler.messageManagerProvider.get()
                    ?.startTransmit(key.type, key, selection.contact, selection.routing, selection.channelUser)
                if (started != null || event == null || !DeviceNames.isPttKeyCode(event.keyCode) || contact != null) {
                    return@run DialogRequest.HANDLED
                }
            }
            // A PTT keycode with no contact falls back to findContact with 0. An active key is
            // accepted when the handler is busy or the fallback finds a contact, while an inactive
            // key is accepted only when busy. For example, an active key that is not busy and has
            // no fallback contact gets IGNORED and returns false.
            if (event != null && DeviceNames.isPttKeyCode(event.keyCode) && contact == null) {
                val fallback = contactResolver.findContact(key, 0, false)
                val accepted = if (key.isActive()) {
                    messageButtonHandler.isBusy() || fallback.contact != null
                } else {
                    messageButtonHandler.isBusy()
                }
                if (accepted) DialogRequest.HANDLED else devices
            } else {
                // Any other case, such as an active key that has a contact or a busy handler, is
                // consumed without starting a transmission here.
                DialogRequest.HANDLED
            }
        }
        if (messageResult == DialogRequest.HANDLED) return true

        // Unlike release, the press also dismisses the alerter before recording the failed
        // transmit.
        if (messageResult == DialogRequest.MIC_NOT_AVAILABLE) {
            alerterProvider.get().onDismiss()
            pttAnalytics.onTransmitFailed(null, key.type)
            return false
        }
        // An ERROR shows the alert and counts as consumed, returning true.
        if (messageResult == DialogRequest.ERROR) {
            alerterProvider.get().runOnUi(null)
            return true
        }
        return false
    }
}
