/*
 * Runs the device's emergency mode on one configured emergency channel. A button press schedules a
 * delayed press task, the press starts a countdown, and the countdown's result either activates an
 * outgoing emergency or finishes without one. An active emergency is recorded in the message store
 * and history, announced on the event bus and tied to an emergency session command. Incoming
 * emergencies from other channel users are kept in a sorted list, and ended ones in a second list
 * so that late repeats of them are ignored. Many entry points synchronize on `lock` because the
 * bus, timers and location callbacks all touch this state.
 */
package l6

import app.emergency.EmergencyAlert
import app.emergency.EmergencyEntry
import app.emergency.EmergencyHandler
import app.emergency.ExitMethod
import app.emergency.LayoutOrientation
import app.emergency.ShiftEventKind
import app.bus.CodeEventSource
import app.analytics.AnalyticsSink
import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.dispatch2.DialogRequest
import app.account2.ButtonType
import app.core.EmergencyHelper
import app.history.HistoryStore
import com.seldezo.ui.ActionRunnable2
import com.seldezo.ui.AnalyticsProvider
import com.seldezo.ui.ProfileTask
import app.emergency2.ChannelEventHandler
import app.emergency2.EmergencyExitAction
import app.emergency2.EmergencyRunnable
import app.emergency2.EmergencySession
import app.emergency2.EmergencyTimerCallback
import app.emergency2.LambdaDispatcher
import app.geom.BusEvents
import audio.AudioController
import app.contacts.ChannelNavigator
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactManager
import app.contacts.Group2
import app.history3.EndReason
import app.history3.MessageStore
import app.history3.StandardEndReason
import app.clock.LoadRequest
import app.clock.TimeSource
import app.channel.ChannelContact
import app.session.BackgroundAction
import app.ui.AlerterHelper
import app.ui.ContactNameFormatter
import app.ui.Dispatcher
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.ui.Screen
import app.ui.SignInManager
import app.ui.TalkStartReason
import app.ui.UiManager
import app.core3.ParseUtils
import app.di.DelegateProvider
import le.Provider2
import app.event.EmergencyContactMessage
import app.event.EmergencyMessage
import app.event.EmergencyModeMessage
import app.event.TimeEvent
import org.json.JSONObject
import app.photo.ImageUtils
import app.shifts2.Shifts
import app.localization.LocalizedStrings
import app.location2.ContactLocationTracker
import app.location2.LocationError
import app.location2.LocationEvents
import t7.CryptoEngine
import app.messages.ServiceClient
import app.messages.VoiceController
import ug.AudioModeOption
import app.net.ClientSession
import app.account3.AccountManager2
import java.util.ArrayList

/**
 * Most collaborators arrive as providers that are resolved with get() and cast at each use, so a
 * provider bound to the wrong type fails with a ClassCastException at that call, not at
 * construction.
 */
class EmergencyManager(
    val logger: LogSink,
    val accountsProvider: Provider2,
    val configProvider: Provider2,
    val signInManageProvider: Provider2,
    val powerManagerProvider: Provider2,
    val customizationsProvider: Provider2,
    val contactManagerProvider: Provider2,
    val cryptoProvider: Provider2,
    val recentsProvider: Provider2,
    val contactSelectorProvider: Provider2,
    val pttBusProvider: Provider2,
    val messageEnvironmentProvider: Provider2,
    val alerterProvider: DelegateProvider,
    val shiftsProvider: DelegateProvider,
    val audioManagerProvider: DelegateProvider,
    val messageManagerProvider: DelegateProvider,
    val sendLocationHelperFactory: AnalyticsProvider,
    val emergencyHelper: AnalyticsProvider,
    val networkEnvironmentProvider: ClientSession,
    val uiManager: UiManager,
    val displayNames: ContactNameFormatter,
    val languageManager: LocalizedStrings,
    val time: TimeSource,
) : EmergencyHandler, LocationEvents, buttons.EmergencyManager {

    val callLock = Any()
    /**
     * Guards the countdown flags, the active emergency fields and both emergency lists; the
     * methods that take it also call each other, which JVM monitors allow because they are
     * reentrant.
     */
    val lock: Any = Any()

    /**
     * Set by startEmergency and cleared only by stopCountdown; startEmergency returns early while
     * it is set, so a second countdown cannot start on top of a running one.
     */
    var countdownActive: Boolean = false
    /**
     * When set, stopCountdown stops the audio player and detaches its listener; the code here only
     * clears it.
     */
    var mediaStarted: Boolean = false
    /**
     * Snapshot of the emergency sound setting, returned by isAudioSupported; startEmergency takes
     * it again, and update refreshes it only while nothing is under way.
     */
    var enabledByConfig: Boolean = false
    /**
     * Timer id of the scheduled button press, or -1 when none is pending; onEmergencyButtonDown
     * returns while one is pending, so repeated presses do not stack timers.
     */
    var hardwareTaskId: Long = -1L
    /**
     * Set when the emergency activates and reset to 0 when emergency mode ends; it becomes the own
     * alert's timestamp and is handed to exit tracking.
     */
    var emergencyStartTime: Long = 0
    /**
     * Button type of the current countdown or emergency; finishEmergency reads it to choose
     * between logout and shift start, then clears it.
     */
    var initiateType: ShiftEventKind? = null
    /**
     * Only isActive reads it and resetState clears it in this class.
     */
    var pendingInitiateType: ShiftEventKind? = null

    var activeEmergencyId: String? = null
    var sessionId: String? = null
    var activeContact: Group2? = null
    var channelId: String? = null
    /**
     * Records whether the channel was connected when the emergency began; DISCONNECTED makes
     * finishEmergency disconnect the channel again, and the state returns to UNKNOWN afterwards.
     */
    var connectionState: ConnectionState = ConnectionState.UNKNOWN

    val taskQueue = LoadRequest()
    /**
     * Pair of timer ids from startCountdownTasks, the one-shot first and the repeating one second;
     * stopCountdown cancels both and drops the pair.
     */
    var countdownTasks: AudioModeOption<Long, Long>? = null

    /**
     * Seconds shown by the countdown: it starts at 5, tickCountdown lowers it by one per tick, and
     * stopCountdown puts it back to 5.
     */
    var remainingSeconds = 5L
    /**
     * Timer id compared in onTaskFired; a match stops the current recording. -1 means none.
     */
    var deferredTaskId: Long = -1L

    /**
     * At most one location tracker is kept; it is stopped and dropped before a new one replaces
     * it.
     */
    var locationRequest: ContactLocationTracker? = null

    /**
     * Set when an emergency activates on a channel other than the selected one; isEmergencyPending
     * reads and clears it, so only the first reader sees true.
     */
    var pendingNotify: Boolean = false
    /**
     * Session for the most recent emergency start or exit command; every new session stops the
     * previous one first.
     */
    var activeRequest: EmergencySession? = null
    /**
     * Kept in the order ParseUtils.insertSorted produces, because lookups use
     * ParseUtils.findSorted on it.
     */
    val incomingEmergencies: ArrayList<EmergencyEntry> = ArrayList()
    /**
     * Same ordering as incomingEmergencies; an entry here makes addIncomingEmergency ignore that
     * emergency if it arrives again.
     */
    val endedEmergencies: ArrayList<EmergencyEntry> = ArrayList()

    /**
     * Read through the provider on each access; no instance is cached in this class.
     */
    val accountManager: AccountManager2
        get() = accountsProvider.get() as AccountManager2

    val alerter: AlerterHelper
        get() = alerterProvider.get() as AlerterHelper

    val crypto: CryptoEngine
        get() = cryptoProvider.get() as CryptoEngine

    /**
     * May be null; every use in this class checks for null before recording, so store writes are
     * skipped while history writes still happen.
     */
    val messageSession: MessageStore?
        get() = serviceClient.getMessageStore()

    val serviceClient: ServiceClient
        get() = messageEnvironmentProvider.get() as ServiceClient

    val eventBus: CodeEventSource
        get() = pttBusProvider.get() as CodeEventSource

    val historyStore: HistoryStore
        get() = recentsProvider.get() as HistoryStore

    val signInManager: SignInManager
        get() = signInManageProvider.get() as SignInManager

    override val isCountingDown: Boolean
        get() = countdownActive

    override fun getCurrentContact(): Group2? = activeContact

    /** The channel of the emergency under way, if any (see getCurrentContact). */
    fun getActiveEmergency(): Group2? = getCurrentContact()

    override fun getContact(): Group2? = contact

    /** The emergency channel, as the emergency tasks ask for it. */
    fun getEmergencyContact(): Group2? = contact

    /**
     * Null whenever the current account has emergencies turned off. Otherwise the configured
     * channel id is looked up in the current account's contact repository. JvmName gives Java
     * callers the getter name emergencyChannel.
     */
    @get:JvmName("emergencyChannel")
    val contact: Group2?
        get() {
            if (!accountManager.getCurrent().isEmergencyEnabled()) {
                return null
            }
            val navigator = accountManager.getCurrent().contactRepository
            val contactId = emergencyConfig.emergencyChannel().value
            return navigator.findGroup(contactId)
        }

    val emergencyConfig: DialogRequest
        get() = configProvider.get() as DialogRequest

    /**
     * Read from the current account on every call, so it follows account switches.
     */
    override val isEnabled: Boolean
        get() = accountManager.getCurrent().isEmergencyEnabled()

    override val isEmergencyEnabled: Boolean
        get() = isEnabled

    /** True while the countdown runs or an outgoing emergency is active. */
    override val isSending: Boolean
        get() = synchronized(lock) { countdownActive || activeContact != null }

    /**
     * True only for the emergency channel itself, and only while an outgoing countdown or
     * emergency is under way.
     */
    override fun isEmergencyChannel(contact: Contact?): Boolean {
        if (contact == null || !contact.isSameContact(this.contact)) {
            return false
        }
        synchronized(lock) {
            return (activeContact != null) || countdownActive
        }
    }

    override fun getCurrentEmergencyId(): String? {
        synchronized(lock) {
            return activeEmergencyId
        }
    }

    override fun getEmergencyButtonType(): ShiftEventKind? {
        return initiateType
    }

    /**
     * The service's account is online and ready: the emergency sound setting that the next
     * emergency plays with is read again for it, and a hardware press still pending while the
     * account has emergencies off is dropped.
     */
    override fun update(account: Any?, onlineState: Any?) {
        synchronized(lock) {
            // A countdown or emergency already under way keeps the sound choice it started with.
            if (!countdownActive && activeContact == null) {
                enabledByConfig = emergencyConfig.emergencySoundEnabled().value as Boolean
            }
            // cancelPendingButtonPress takes `lock` again, which is allowed while it is already
            // held here.
            if (!isEnabled) {
                cancelPendingButtonPress()
            }
        }
    }

    /**
     * Posts mode-on only when the channel changes and mode-off only when a channel was set. Each
     * message carries activeEmergencyId as it is at that moment: activateEmergency sets the id
     * first, while endEmergencyMode has already nulled it.
     */
    fun updateActiveContact(contact: Group2?) {
        val previousContact = activeContact
        activeContact = contact
        if (contact != null) {
            if (!contact.isSameContact(previousContact)) {
                eventBus.post(EmergencyModeMessage(contact, activeEmergencyId, true))
            }
        } else if (previousContact != null) {
            eventBus.post(EmergencyModeMessage(previousContact, activeEmergencyId, false))
        }
    }

    override fun init() {
        // Every event the bus emits is handed to a ChannelEventHandler bound to this manager.
        val handler = ChannelEventHandler(this, 0)
        eventBus.collectAll { event -> handler.invoke(event) }
    }

    override fun cancelEmergency() {
        // Nothing is sent unless the user is signed in and the emergency channel is connected and
        // configured.
        if (!signInManager.isSignedIn() || !isConnected()) {
            return
        }
        val contact = this.contact ?: return
        val emergencyId = signInManager.getCurrentUsername()
        val serviceBinder = serviceClient.commandSender(contact)
        // The command goes through the channel's command sender, running on the scheduler's
        // executor.
        serviceBinder.send(scheduleCountdown().executor(), BackgroundAction(serviceBinder, emergencyId, 8, this))
    }

    /**
     * Reading this property consumes the flag: a second read returns false until the next
     * activation sets it again.
     */
    override val isEmergencyPending: Boolean get() {
        synchronized(lock) {
            val pending = pendingNotify
            pendingNotify = false
            return pending
        }
    }

    override val emergencyEntries: List<EmergencyEntry> get() {
        synchronized(lock) {
            // A copy taken under the lock, so callers can iterate it while the live list changes.
            return incomingEmergencies.toList()
        }
    }

    override val isTransmitting: Boolean get() {
        synchronized(lock) {
            return activeContact != null
        }
    }

    /**
     * Worked case: signed out with a type whose autoSignIn is true may start; signed out with a
     * null type may not. A pending or running countdown, or an active emergency, also blocks a new
     * start.
     */
    override fun canStartEmergencyCountdown(type: ShiftEventKind?): Boolean {
        return isEnabled &&
                hasActiveEmergency &&
                !isCountingDown &&
                !isTransmitting &&
                (signInManager.isSignedIn() || (type != null && type.autoSignIn))
    }

    /**
     * False when emergencies are off (the channel is then null), when the channel is not a
     * ChannelContact, or when it is blocked.
     */
    override val hasActiveEmergency: Boolean get() {
        val group = contact as? ChannelContact
        return group != null && !group.isBlocked()
    }

    override fun canEmergencyContact(contact: Contact?): Boolean {
        if (contact == null) {
            return false
        }
        synchronized(lock) {
            // Linear scan comparing with isSameContact; true when the contact has any incoming
            // emergency.
            for (entry in incomingEmergencies) {
                if (entry.contact.isSameContact(contact)) {
                    return true
                }
            }
            return false
        }
    }

    override val isActive: Boolean get() {
        synchronized(lock) {
            // True if any of the four kinds of emergency activity exist: outgoing, countdown,
            // incoming, or a pending button type.
            return activeContact != null || countdownActive || incomingEmergencies.isNotEmpty() || pendingInitiateType != null
        }
    }

    override fun isChannelEmergency(contact: Contact?): Boolean {
        if (contact == null || !contact.isSameContact(this.contact)) {
            return true
        }
        // For the emergency channel, true only when it resolves as a ChannelContact that is not
        // listen-only.
        val group = contact as? ChannelContact
        return (group == null || group.isListenOnly()) == false
    }

    fun cancelPendingButtonPress(): Boolean {
        synchronized(lock) {
            // The id is cleared before the cancel call, so isEmergencyButtonPressed reports false
            // from here on; the return value tells whether a press was actually dropped.
            if (hardwareTaskId != -1L) {
                val taskId = hardwareTaskId
                hardwareTaskId = -1L
                scheduleCountdown().cancel(taskId)
                return true
            }
        }
        return false
    }

    override fun isOnEmergencyCall(): Boolean {
        return !cancelPendingButtonPress()
    }

    override val isAudioSupported: Boolean get() {
        return enabledByConfig
    }

    override fun exitEmergency(exitMethod: ExitMethod) {
        // Only resolves the helper; nothing else is done for this exit
        emergencyHelper.get()
    }

    override fun onEmergencyStarted(exitMethod: ExitMethod, initiateType: Contact?, emergencyId: String?, messageId: ChannelUser?, talkReason: Screen?) {
        synchronized(lock) {
            // Ends the outgoing emergency mode and passes the contact, id, user and screen on as
            // hints for the exit session; no end reason is recorded.
            endEmergencyMode(exitMethod, initiateType, emergencyId, messageId, talkReason, null)
        }
    }

    override fun onInitiated(initiateResult: LayoutOrientation) {
        synchronized(lock) {
            // Captures the network session id that onExitRequested later reports, or "Unknown"
            // when it is still null.
            sessionId = networkEnvironmentProvider.sessionId
            activateEmergency(initiateResult)
        }
    }

    override fun onEmergencyResult(result: LayoutOrientation) {
        synchronized(lock) {
            // A result that arrives with no countdown running is ignored.
            if (countdownActive) {
                (emergencyHelper.get() as EmergencyHelper).onCountdownResult(result, initiateType)
                stopCountdown()
                // Only SEND and AUTOMATIC count as success. A failed result with an autoSignIn
                // button logs the user out, and passing true as the first argument leaves the
                // contact selection untouched.
                finishEmergency(true, null, null, null, null, result == LayoutOrientation.SEND || result == LayoutOrientation.AUTOMATIC)
            }
        }
    }

    override fun onEmergencyReceived(contact: Contact, channelUser: ChannelUser, emergencyId: String, timestamp: Long) {
        synchronized(lock) {
            addIncomingEmergency(contact, channelUser, emergencyId, timestamp)
        }
    }

    override fun onEmergencyEnded(emergencyId: String) {
        synchronized(lock) {
            // Only ids already in incomingEmergencies are handled, and the entry is not removed
            // from the list here.
            val entry = incomingEmergencies.firstOrNull { it.emergencyId == emergencyId } ?: return
            logger.info("(EMERGENCY) Cancelling emergency started by ${entry.channelUser}")
            (messageManagerProvider.get() as VoiceController?)?.let { client ->
                val media = client.getActiveChatItem()
                if (media != null && media.getSource() == ButtonType.Emergency) {
                    // Only a recording whose source is the emergency button is stopped.
                    client.stopRecording()
                }
            }
            clearLocationRequest()
            val sessionId = crypto.newId()
            val timestamp = time.currentTimeMillis()
            activeRequest?.stop()
            // The exit session for the remote emergency replaces any earlier session and carries a
            // fresh id and the current time.
            val request = EmergencySession(entry.contact, emergencyId, false)
            request.start(EmergencyExitAction(this, entry, emergencyId, sessionId, timestamp))
            activeRequest = request
            cancelDeferredTask()
        }
    }

    override fun onEmergencyButtonDown(type: ShiftEventKind, customUiHandler: (() -> Unit)?) {
        val group = contact as? ChannelContact
        if (group == null || group.isBlocked()) {
            return
        }
        // A press during a call is ignored.
        if (serviceClient.isInCall(true)) {
            return
        }
        // The configured delay is floored at 10 ms: a setting of 0 gives 10, and 500 stays 500.
        val delayMillis = maxOf((emergencyConfig.emergencyButtonDelay().value as Number).toInt(), 10)
        synchronized(lock) {
            if (canStartEmergencyCountdown(type)) {
                // A press already pending is kept, and the new one is dropped.
                if (hardwareTaskId != -1L) {
                    return
                }
                hardwareTaskId = scheduleCountdown().schedule(
                    delayMillis.toLong(),
                    androidx.transition.a_2(this, type, 6, customUiHandler),
                    "hardware emergency press",
                )
            }
        }
    }

    /**
     * The button was held for the configured delay: the pending press is cleared and the countdown
     * starts, if it still may; then the caller's own UI shows, or, for a button that has none (a
     * hardware or shift start button), the countdown screen that the service opens on bus event 156.
     */
    fun onHardwarePress(type: ShiftEventKind, customUiHandler: (() -> Unit)?) {
        synchronized(lock) {
            // The press's timer repeats (schedule): it is cancelled here, or it would start a
            // countdown again once the emergency is over.
            cancelPendingButtonPress()
            if (!canStartEmergencyCountdown(type)) {
                return
            }
            // startEmergency also returns if a countdown already runs or the channel has
            // disappeared since the check.
            startEmergency(type)
        }
        // The press fires on the timer's thread; the caller's own UI shows on the UI thread.
        if (customUiHandler == null) eventBus.post(app.event.ButtonMessage(type)) else scheduleCountdown().postToUi { customUiHandler.invoke() }
    }

    /**
     * Callers hold `lock`; the state it writes is read by the other locked methods.
     */
    fun startEmergency(type: ShiftEventKind?) {
        if (countdownActive) {
            return
        }
        val contact = this.contact ?: return
        logger.info("(EMERGENCY) Starting emergency countdown")
        countdownActive = true
        enabledByConfig = emergencyConfig.emergencySoundEnabled().value as Boolean
        initiateType = type
        // The connection state is taken before any connect call, so DISCONNECTED means this
        // manager opened the connection.
        connectionState = if (isConnected()) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
        if (!isConnected()) {
            (contactManagerProvider.get() as ContactManager).connect(contact, true, false)
        }
        val startTask = io.michaelrocks.libphonenumber.android.metadata.source.a_2(this, 8)
        scheduleCountdown().postNamed(ActionRunnable2(29, this, startTask), "emergency start")
    }

    /**
     * Callers hold `lock`; an outgoing emergency already active makes this a no-op.
     */
    fun activateEmergency(initiateResult: LayoutOrientation) {
        if (activeContact != null) {
            return
        }
        val contact = this.contact ?: return

        // When activation comes without a countdown, the connection state is still UNKNOWN and is
        // taken here instead.
        if (connectionState == ConnectionState.UNKNOWN) {
            connectionState = if (isConnected()) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
        }
        logger.info("(EMERGENCY) Activating emergency mode")
        val now = time.currentTimeMillis()
        emergencyStartTime = now
        // Two fresh ids are made: one for the emergency itself and a separate session id for its
        // records, which channelId keeps as the own alert's subchannel.
        val emergencyId = crypto.newId()
        activeEmergencyId = emergencyId
        updateActiveContact(contact)
        val helper = emergencyHelper.get() as EmergencyHelper
        val buttonType = initiateType
        val analytics: AnalyticsSink = helper.analyticsProvider.get() as KeyedAnalyticsSink
        // Analytics records the countdown outcome, the button (null for no button) and the
        // emergency id.
        val event = MutableEvent("emergency_mode_initiated", 0)
        event.addProperty("outcome", initiateResult.outcomeName())
        event.addProperty("button", buttonType?.buttonName())
        event.addProperty("emergency_id", emergencyId)
        analytics.sendEvent(event)
        // The countdown is stopped only after the emergency id and active contact are set, so
        // isSending never briefly reports false.
        stopCountdown()
        val sessionId = crypto.newId()
        val timestamp = time.currentTimeMillis()
        val store = messageSession
        if (store != null) {
            store.recordEmergencyStart(contact, emergencyId, sessionId, timestamp)
        }
        historyStore.addEmergencyAlert(contact, timestamp, emergencyId, sessionId)
        channelId = sessionId
        // The flag for isEmergencyPending is set only when the user is not already looking at the
        // emergency channel.
        pendingNotify = !contact.isSameContact((contactSelectorProvider.get() as ChannelNavigator).getSelection().getContact())
        // The talk screen is opened only while the app is not visible.
        if (!uiManager.isAppVisible()) {
            (emergencyHelper.get() as EmergencyHelper).ui.openTalkScreen(contact, null, null, TalkStartReason.Emergency)
        }
        if (!isConnected()) {
            logger.error("(EMERGENCY) Not connected to $contact - connecting before sending a command")
            (contactManagerProvider.get() as ContactManager).connect(contact, true, false)
        }
        // Any earlier session is stopped, then a start session is opened for the new emergency id.
        activeRequest?.stop()
        val request = EmergencySession(contact, emergencyId, true)
        request.start(LambdaDispatcher(0, this, emergencyId))
        activeRequest = request
    }

    fun stopCountdown() {
        // Safe to call repeatedly: once the countdown is off, nothing is reset again.
        if (!countdownActive) {
            return
        }
        logger.info("(EMERGENCY) Stopping emergency countdown")
        countdownActive = false
        taskQueue.reset()
        countdownTasks?.let { tasks ->
            scheduleCountdown().cancel((tasks.first as Number).toLong())
            scheduleCountdown().cancel((tasks.second as Number).toLong())
            countdownTasks = null
        }
        // The next countdown starts from five again.
        remainingSeconds = 5L
        if (mediaStarted) {
            mediaStarted = false
            (audioManagerProvider.get() as AudioController?)?.let { player ->
                player.stop()
                player.setListener(null)
            }
        }
    }

    override fun onExitRequested(exitMethod: ExitMethod) {
        (emergencyHelper.get() as EmergencyHelper).trackExit(exitMethod, activeEmergencyId, emergencyStartTime, sessionId ?: "Unknown", true)
    }

    fun onTaskFired(taskId: Long) {
        synchronized(lock) {
            val tasks = countdownTasks
            // Only the one-shot timer's id is compared here; when it fires, the countdown jumps to
            // 0 and ticks once, unless it has already been stopped.
            if (tasks != null && taskId == (tasks.first as Number).toLong()) {
                if (!countdownActive) {
                    return
                }
                remainingSeconds = 0L
                tickCountdown()
                return
            }
            // A matching deferred task stops the current recording and is then cancelled and
            // cleared.
            if (taskId == deferredTaskId) {
                (messageManagerProvider.get() as VoiceController?)?.stopRecording()
                cancelDeferredTask()
            }
        }
    }

    fun tickCountdown() {
        // The count never goes below 0. Example: 5 posts 4, and at 0 it posts 0 again.
        if (remainingSeconds > 0) {
            remainingSeconds--
        }
        eventBus.post(TimeEvent(remainingSeconds))
        scheduleCountdown().postNamed(EmergencyRunnable(this, 0), "outgoing emergency tick")
    }

    /**
     * Every timer and posted task in this class goes through this scheduler, resolved from its
     * provider on each call.
     */
    fun scheduleCountdown(): PlaybackBridge {
        return powerManagerProvider.get() as PlaybackBridge
    }

    override fun parseEmergencyMessage(json: JSONObject, contact: Group2, messageId: ChannelUser?): String {
        // Returns a JSON status string: "disabled" when emergencies are off or no author is given.
        if (!isEnabled || messageId == null) {
            return com.facebook.internal.j0_2.errorResult("disabled")
        }
        // optString returns an empty string for a missing key, which then yields the "invalid"
        // status.
        val emergencyId = json.optString("emergency_id")
        if (ImageUtils.isEmpty(emergencyId)) {
            return com.facebook.internal.j0_2.errorResult("invalid")
        }
        // The receive time is the local clock, not a value from the message.
        val timestampParam = time.currentTimeMillis()
        onEmergencyReceived(contact, messageId, emergencyId, timestampParam)
        return "{\"status\":\"success\"}"
    }

    override fun buildEmergencyMessage(json: JSONObject, contact: Group2, messageId: ChannelUser?): String {
        if (!isEnabled || messageId == null) {
            return com.facebook.internal.j0_2.errorResult("disabled")
        }
        val emergencyId = json.optString("emergency_id")
        if (ImageUtils.isEmpty(emergencyId)) {
            return com.facebook.internal.j0_2.errorResult("invalid")
        }
        // Only the reason "disconnect" maps to an end reason; any other value leaves it null.
        val timestamp: EndReason? = if (json.optString("reason") == "disconnect") StandardEndReason.DISCONNECT else null
        synchronized(lock) {
            endEmergencyRecord(contact, messageId, emergencyId, timestamp)
        }
        return "{\"status\":\"success\"}"
    }

    /**
     * Callers hold `lock`.
     */
    fun endEmergencyRecord(initiateType: Contact, messageId: ChannelUser, emergencyId: String, timestamp: EndReason?) {
        (messageManagerProvider.get() as VoiceController?)?.let { client ->
            val media = client.getActiveChatItem()
            if (media != null && media.getSource() == ButtonType.Emergency) {
                // A recording is stopped only if it belongs to the emergency being ended.
                if (media.emergencyId() == emergencyId) {
                    client.stopRecording()
                }
            }
        }
        clearLocationRequest()
        // The own emergency ends as a success with no selection hints, and the store records who
        // ended it.
        if (activeEmergencyId == emergencyId) {
            updateActiveContact(null)
            finishEmergency(false, null, null, null, null, true)
            val sessionId = crypto.newId()
            val timestampMs = time.currentTimeMillis()
            val store = messageSession
            if (store != null) {
                store.endEmergency(initiateType, null, messageId.getDisplayName(), emergencyId, sessionId, timestampMs, timestamp)
            }
            historyStore.addEmergencyEndedBy(initiateType, timestampMs, null, messageId.getDisplayName(), emergencyId, sessionId, timestamp)
        } else {
            // The incoming entry is found with a probe built from the contact, the author and the
            // emergency id.
            val entry = ParseUtils.findSorted(incomingEmergencies, EmergencyEntry(initiateType, messageId, emergencyId, null, null)) as EmergencyEntry?
            if (entry != null) {
                logger.info("(EMERGENCY) Removing emergency from $entry")
                incomingEmergencies.remove(entry)
                // The ended entry is kept once, so a later start for it is ignored by
                // addIncomingEmergency.
                if (ParseUtils.findSorted(endedEmergencies, entry) == null) {
                    ParseUtils.insertSorted(endedEmergencies, entry)
                }
                val sessionId = crypto.newId()
                val timestampMs = time.currentTimeMillis()
                val store = messageSession
                if (store != null) {
                    store.endEmergency(initiateType, entry.channelUser, messageId.getDisplayName(), emergencyId, sessionId, timestampMs, timestamp)
                }
                historyStore.addEmergencyEndedBy(initiateType, timestampMs, entry.channelUser, messageId.getDisplayName(), emergencyId, sessionId, timestamp)
            }
        }
        // Posted in both branches, even when the id matched nothing.
        eventBus.post(EmergencyContactMessage(initiateType, messageId, emergencyId))
    }

    fun resetState(withCountdownNullfy: Boolean, exitMethod: ExitMethod) {
        // Only with the flag set are the pending button type and the countdown cleared.
        if (withCountdownNullfy) {
            pendingInitiateType = null
            stopCountdown()
        }
        endEmergencyMode(exitMethod, null, null, null, Screen.TalkScreen, StandardEndReason.DISCONNECT)
        // Clearing endedEmergencies lets previously ended emergencies be added again.
        incomingEmergencies.clear()
        endedEmergencies.clear()
    }

    fun endEmergencyMode(exitMethod: ExitMethod, exitResonHintContact: Contact?, exitResonHintChannelId: String?, exitResonHintMessageId: ChannelUser?, exitResonHintFatness: Screen?, reason: EndReason?) {
        // Returns when there is no outgoing emergency; callers hold `lock`.
        val activeContact = activeContact ?: return
        logger.info("(EMERGENCY) Ending emergency mode")
        // Exit tracking runs first, while the emergency id and start time are still set.
        onExitRequested(exitMethod)
        pendingNotify = false
        emergencyStartTime = 0L
        (messageManagerProvider.get() as VoiceController?)?.let { client ->
            val media = client.getActiveChatItem()
            if (media != null && media.getSource() == ButtonType.Emergency) {
                client.stopRecording()
            }
        }
        clearLocationRequest()
        val emergencyId = activeEmergencyId
        if (emergencyId != null) {
            val sessionId = crypto.newId()
            val timestamp = time.currentTimeMillis()
            val store = messageSession
            if (store != null) {
                store.recordEmergencyStop(activeContact, null, emergencyId, sessionId, timestamp, reason)
            }
            // Still passes the live id, since it is nulled only further down.
            historyStore.addEmergencyEndedBy(activeContact, timestamp, null, null, activeEmergencyId, sessionId, reason)
            activeRequest?.stop()
            val request = EmergencySession(activeContact, emergencyId, false)
            request.start(ProfileTask(this, exitResonHintContact, exitResonHintChannelId, exitResonHintMessageId, exitResonHintFatness, 5))
            activeRequest = request
        }
        // The id is cleared before updateActiveContact(null), so the mode-off message carries a
        // null id.
        activeEmergencyId = null
        channelId = null
        updateActiveContact(null)
        cancelDeferredTask()
    }

    /**
     * The first argument set to true skips the selection branch. The other four are a contact to
     * select, plus its channel id, author and screen.
     */
    fun finishEmergency(exitMethod: Boolean, exitMethodDuplicateOfExitMethod: Contact?, channelIdOrNull: String?, messageIdOrNull: ChannelUser?, fatnessOrNull: Screen?, success: Boolean) {
        val player = shiftsProvider.get() as Shifts?
        val buttonType = initiateType
        // A failed emergency started by an autoSignIn button logs the user out instead of changing
        // the selection.
        if (!success && buttonType != null && buttonType.autoSignIn) {
            signInManager.logout("emergency")
            BusEvents.post(165, eventBus)
        } else if (!exitMethod && signInManager.isSignedIn()) {
            if (exitMethodDuplicateOfExitMethod != null) {
                (contactSelectorProvider.get() as ChannelNavigator).setSelectedContact(
                    exitMethodDuplicateOfExitMethod,
                    channelIdOrNull,
                    messageIdOrNull,
                    TalkStartReason.Emergency,
                )
                // The history screen opens only while the app is hidden and the screen hint is
                // history or texting, with the texting flag set in the second case.
                if (!uiManager.isAppVisible() && (fatnessOrNull == Screen.HistoryScreen || fatnessOrNull == Screen.TextingScreen)) {
                    (emergencyHelper.get() as EmergencyHelper).ui.openHistoryScreen(exitMethodDuplicateOfExitMethod, fatnessOrNull == Screen.TextingScreen)
                }
            } else if (incomingEmergencies.isEmpty()) {
                (contactSelectorProvider.get() as ChannelNavigator).clearSelection()
            }
        }
        // Disconnects only a channel that startEmergency had to connect.
        if (connectionState == ConnectionState.DISCONNECTED) {
            contact?.let {
                (contactManagerProvider.get() as ContactManager).disconnect(it, true, false)
            }
        }
        // Checked after a possible logout, so a logged-out user never starts a shift here.
        if (player != null && player.isEnabled() && signInManager.isSignedIn() && initiateType == ShiftEventKind.SHIFT_START) {
            player.startShift(callback = ChannelEventHandler(this, 1))
        }
        connectionState = ConnectionState.UNKNOWN
        initiateType = null
    }

    /**
     * Callers hold `lock`; emergencies on any other channel than the emergency channel are
     * ignored.
     */
    fun addIncomingEmergency(contact: Contact, messageId: ChannelUser, emergencyId: String, receivedAtMillis: Long) {
        if (!contact.isSameContact(this.contact)) {
            return
        }
        val entry = EmergencyEntry(contact, messageId, emergencyId, crypto.newId(), receivedAtMillis)
        // An emergency already ended is not added again.
        ParseUtils.findSorted(endedEmergencies, entry)?.let {
            logger.info("(EMERGENCY) Ignoring previously ended emergency $entry")
            return
        }
        val store = messageSession
        val existing = ParseUtils.findSorted(incomingEmergencies, entry) as EmergencyEntry?
        if (existing != null) {
            if (store != null) {
                // entry.displayName serves as the id of the stored start message.
                val existingEntry = store.getMessageById(existing.displayName)
                if (existingEntry != null && existingEntry.time > receivedAtMillis) {
                    val adjustedTimestamp = receivedAtMillis - 1L
                    existing.timestamp = adjustedTimestamp
                    existing.displayName = entry.displayName
                    store.removeMessage(existingEntry)
                    store.recordRemoteEmergencyStart(contact, messageId, emergencyId, entry.displayName!!, adjustedTimestamp)
                }
            }
            return
        }
        logger.info("(EMERGENCY) Adding emergency from $entry")
        ParseUtils.insertSorted(incomingEmergencies, entry)
        // With no store, findEmergency is skipped and yields null, so only the history entry is
        // written.
        val storedRecord = store?.findEmergency(-1, emergencyId, -1)
        if (storedRecord == null) {
            store?.recordRemoteEmergencyStart(contact, messageId, emergencyId, entry.displayName!!, receivedAtMillis)
            historyStore.addIncomingStart(contact, receivedAtMillis, messageId, emergencyId, entry.displayName)
        }
        // The talk screen opens only while the app is hidden and no outgoing countdown or
        // emergency is under way.
        if (!uiManager.isAppVisible() && !countdownActive && activeContact == null) {
            (emergencyHelper.get() as EmergencyHelper).ui.openTalkScreen(contact, null, null, TalkStartReason.Emergency)
        }
        scheduleCountdown().postNamed(EmergencyRunnable(this, 1), "incoming emergency")
        eventBus.post(EmergencyMessage(contact, messageId, emergencyId))
    }

    fun isConnected(): Boolean {
        // Statuses 2 and 6 count as connected
        val status = contact?.status
        // False when the emergency channel is null.
        return status == 2 || status == 6
    }

    fun cancelDeferredTask() {
        // The id is reset to -1 after the cancel, even when nothing was scheduled.
        scheduleCountdown().cancel(deferredTaskId)
        deferredTaskId = -1L
    }

    /** Answers the location commands that the emergency channel's active emergencies carry. */
    fun getLocationHandler(): EmergencyManager = this

    /**
     * A location command of the own active emergency on the channel: the device's location is
     * tracked again for the channel, and events hears the result. Commands of other emergencies
     * are left alone.
     */
    fun handleLocationCommand(command: JSONObject, channel: Group2, author: ChannelUser, startTimeoutTimer: Boolean, events: LocationEvents) {
        synchronized(lock) {
            // Ignored unless an outgoing emergency is active and the command names its id.
            if (activeContact == null || command.optString("emergency_id") != activeEmergencyId) {
                return
            }
            logger.info("(EMERGENCY) Location asked for by $author")
            // Any earlier tracker is stopped first, so only one runs at a time.
            clearLocationRequest()
            val helper = sendLocationHelperFactory.get() as ContactLocationTracker
            helper.track(channel, events, startTimeoutTimer)
            locationRequest = helper
        }
    }

    fun clearLocationRequest() {
        locationRequest?.stop()
        locationRequest = null
    }

    override fun onLocationFailed(helper: ContactLocationTracker, contact: Contact, error: LocationError) {
        // The tracker is dropped only while an outgoing emergency remains.
        logger.error("(EMERGENCY) Failed to acquire the location ($error)")
        synchronized(lock) {
            if (activeContact != null) {
                clearLocationRequest()
            }
        }
    }

    override fun onLocationFound(helper: ContactLocationTracker, contact: Contact, latitude: Double, longitude: Double, address: String?, accuracy: Double) {
        synchronized(lock) {
            if (activeContact != null) {
                (emergencyHelper.get() as EmergencyHelper).locationSender.sendLocation(contact, latitude, longitude, address, accuracy, activeEmergencyId, null)
                clearLocationRequest()
            }
        }
    }

    override fun onLocationRequested(helper: ContactLocationTracker, contact: Contact) {
    }

    override fun onLocationTimeout(helper: ContactLocationTracker, contact: Contact) {
        // The tracker is dropped the same way as on failure.
        logger.error("(EMERGENCY) Failed to acquire the location (timeout)")
        synchronized(lock) {
            if (activeContact != null) {
                clearLocationRequest()
            }
        }
    }

    /**
     * True while a button press is scheduled but not yet fired or cancelled.
     */
    fun isEmergencyButtonPressed(): Boolean {
        synchronized(lock) {
            return hardwareTaskId != -1L
        }
    }

    override val emergencyAlerts: List<EmergencyAlert> get() {
        val alerts = ArrayList<EmergencyAlert>()
        // The alerts form a snapshot taken under the lock.
        synchronized(lock) {
            val activeContact = activeContact
            val activeEmergencyId = activeEmergencyId
            // The own alert comes first and uses the localized initiator name, the start time and
            // the record's session id.
            if (activeContact != null && activeEmergencyId != null) {
                alerts.add(
                    EmergencyAlert(
                        contact = activeContact,
                        emergencyId = activeEmergencyId,
                        displayName = languageManager.getString("emergency_initiator_name"),
                        timestamp = emergencyStartTime,
                        subchannel = channelId,
                        isOwn = true,
                    ),
                )
            }
            alerts += incomingEmergencies.map { entry ->
                val contact = entry.contact
                // A missing timestamp shows as 0, and a name the formatter cannot produce shows as
                // an empty string.
                val timestamp = entry.timestamp ?: 0L
                val displayName = displayNames.format(entry.channelUser, false) ?: ""
                EmergencyAlert(contact, entry.emergencyId, displayName, timestamp, entry.displayName, false)
            }
        }
        return alerts
    }

    companion object {
        /**
         * Schedules a one-shot timer at 5000 ms and a repeating one every 1000 ms on the UI
         * dispatcher. Five one-second ticks match the five seconds that remainingSeconds starts
         * at. Both ids are kept so stopCountdown can cancel them.
         */
        @JvmStatic
        fun startCountdownTasks(manager: EmergencyManager) {
            manager.countdownTasks = AudioModeOption(
                manager.scheduleCountdown().schedule(5000L, EmergencyTimerCallback(manager, 0), "emergency countdown"),
                manager.scheduleCountdown().scheduleRepeat(1000L, EmergencyTimerCallback(manager, 1), "emergency countdown", Dispatcher.UI),
            )
        }
    }
}
