/*
 * Runs the messaging side of a signed-in session: it answers the service client, session state and
 * network client environment interfaces by handing each call to the session state, the current
 * account or a provider fetched at the moment of use. Outgoing texts, alerts, locations, images
 * and voice are built as network commands or posted as tasks onto the session's task runner. Each
 * posted task is given the session's user id as it stood when the task was posted. Two lists, each
 * locked on itself, hold the incoming message filters and the outgoing controllers: the filters
 * decide whether an incoming message is blocked, and the controllers get the first say over
 * commands and channel status. Incoming signed commands first go through resolveUser or
 * createChannelItem, and a task is posted only when those set the signature flag. Status lines for
 * every message type end up in one logger through updateItemStatus.
 */
package app.messaging

import app.account3.AccountManager2
import account.AccountDisplayNameProvider
import app.analytics.AnalyticsSink
import app.analytics.AppClosedAnalytics
import app.analytics.PttButtonListener
import app.account2.ButtonRegistry
import app.buttons.ButtonType
import app.bus.CodeEventSource
import app.session.AddContactRequest
import app.commands.ChannelAlertCommand
import app.commands.ChannelCommand
import app.commands.ChannelTextCommand
import app.commands.ContactCommand
import app.commands.ContactMessageCommand
import app.commands.EmergencyAlertMessage
import app.commands.EmergencyCommand
import app.commands.FileCommand
import app.commands.ImageCommand
import app.commands.ItemCommand
import app.commands.LocationCommand
import app.session.TextMessageRequest2
import app.commands.UserAlertTask
import app.commands.UserRequest
import app.dispatch2.ConfigStore
import app.contacts.Channel
import app.contacts.ChannelListener
import app.contacts.Contact
import app.contacts.ContactHelper
import app.contacts.ContactItem
import app.contacts.ContactManager
import app.contacts.ContactRepository
import app.contacts.ContactSelection
import app.contacts.ContactUser
import app.contacts.ContactDetails
import app.contacts.Group2
import app.core.Alerter
import app.ui.AppController
import app.core.AppPermissions
import app.ui.BusyStateSource
import app.core.CallAlertFilter
import app.core.ContactSourceType
import app.core.Injector
import app.core.Logger
import app.ui.OnlineStateManager
import app.core.PowerManager
import app.core.SignInManager2
import app.ui.TalkStartReason
import app.ui.TaskRunner
import app.crypto.Cipher
import app.crypto.CryptoEngine
import app.emergency.EmergencyHandler
import app.event.ContactSetEvent
import app.events.EventNotice
import app.net.AudioMessage
import app.history.HistoryStore
import app.inject.Provider
import app.history5.TextMessage
import app.items.VoiceMessage
import app.json.EmergencyAlertParser
import app.lifecycle.LifecycleMonitor
import app.location.LocationReporter
import app.messages.ChannelAlertRequest
import app.messages.ChannelRequest
import app.messages.ChannelTextRequest
import app.messages.ContactTextRequest
import app.messages.FileRequest
import app.messages.LocationCallback
import app.messages.LocationRequest
import app.messages.Message2
import app.messages.MessageManager
import app.messages.OfflineVoiceEvents
import app.messages.OutgoingMessage
import app.messages.OutgoingTextEvent
import app.messages.SendCallback
import app.messages.ServiceClient
import app.messages.TextCommand
import app.messages.UploadCommand
import app.network.Command
import app.network.ContactDirectory
import app.messages.MessageParser
import app.messages.ImageUploadResult
import app.messages.PinnedItemsHolder
import app.messages.TimedItem
import app.messages.VoiceSizedEvent
import app.messages.VoiceStateEvent
import app.messages.VoiceStatusEvent
import app.messages.ItemTimingInfo
import com.seldezo.ui.SendImageParams
import messaging.MessageHandlerFactory
import messaging.OutgoingMessageController
import app.core.BackgroundTask
import app.contacts.ChannelUser
import app.people.ContactSelectable
import app.plugins.PluginRegistry
import app.reporting.AlertEvents
import app.restrictions.ChannelStatus
import messaging.FilterResult
import app.messaging.MessageFilter
import messaging.OutgoingMessageRestrictionStatus
import app.session2.SessionState
import app.account.TaskRunnable
import app.history3.MessageItem
import app.history3.MessageStore
import app.strings.TextUtil
import app.headset.MediaKeyTask
import app.core3.ParseUtils
import app.clock.BoolRef
import app.clock.Clock
import app.clock.TimeSource
import com.seldezo.transcriptions.Transcription
import com.seldezo.ui.ChannelTextTask
import com.seldezo.ui.ImageLimits
import org.json.JSONObject

/**
 * Almost every collaborator arrives as a Provider whose get() is called at each use, so nothing is
 * resolved at construction. The public vals give the session's tasks access to these services.
 */
class SessionMessenger(
    private val config: ConfigStore,
    private val crypto: CryptoEngine,
    private val time: TimeSource,
    private val sessionEnvironment: SessionState,
    val messageManagerProvider: Provider<MessageManager?>,
    private val uiManagerProvider: Provider<AppController>,
    private val pttBusProvider: Provider<CodeEventSource>,
    private val networkEnvironmentProvider: Provider<ContactDirectory>,
    private val pluginRegistryProvider: Provider<PluginRegistry>,
    private val permissionsProvider: Provider<AppPermissions>,
    private val appClosedAnalyticsProvider: Provider<AppClosedAnalytics>,
    val accounts: AccountManager2,
    private val contactSelectorProvider: Provider<ContactHelper>,
    private val powerManagerProvider: Provider<PowerManager>,
    private val recentsProvider: Provider<HistoryStore>,
    private val signInManagerProvider: Provider<SignInManager2>,
    private val onlineStatus: BusyStateSource,
    private val onlineStateManagerProvider: Provider<OnlineStateManager>,
    private val callAlertFilterProvider: Provider<CallAlertFilter>,
    val foregroundActivityTrackerProvider: Provider<LifecycleMonitor>,
    private val pttButtonsProvider: Provider<ButtonRegistry>,
    private val alerterProvider: Provider<Alerter>,
    private val analyticsProvider: Provider<AnalyticsSink>,
    val channelAutoDisconnectProvider: Provider<ChannelListener>,
    private val emergencyProvider: Provider<EmergencyHandler>,
    private val contactManagerProvider: Provider<ContactManager>,
    val pttAnalytics: PttButtonListener
) : ServiceClient, SessionState, net.Client.Environment {

    // Incoming message filters, asked by isDuplicate and createMessageUpdate; every access locks
    // the list itself.
    private val restrictions = mutableListOf<MessageHandlerFactory>()
    // Outgoing controllers, kept in the order they were added; resumeOrStop, processCommand,
    // isCommandRestricted and getSessionChannels walk them while holding this list's lock, and the
    // first controller that claims a call ends the walk.
    private val outgoingRestrictions = mutableListOf<OutgoingMessageController>()
    // The cipher set through setLocationListener. Text, contact-text and location commands get it
    // only while the session is online, while file commands get it as it stands; null means the
    // commands are built without one.
    private var callSession: Cipher? = null
    // Read back through getPendingContactAlias; this class only reads it, and callers outside
    // assign it.
    var lastStatus: String? = null

    // The text goes out later on the task runner, not on the caller's thread; the task gets the
    // user id that was current at posting time.
    override fun sendChannelText(channel: Group2, input: String?, name: String?, source: ButtonType?) {
        val session = sessionEnvironment
        session.getLogger().info("Emergency channel alert to $channel")
        postTask(ChannelTextTask(session.getUserId(), this, channel, input, name, source))
    }

    // Builds one log line, for example id "m1", status "sent", not pending: "(TEXT) Text message
    // m1 sent". An empty id drops its segment and the trailing space, and hasError picks the error
    // level over info.
    override fun updateTextStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) {
        val prefix = if (isPending) "(TEXT) Retry " else "(TEXT) Text message "
        val suffix = if (!TextUtil.isEmpty(messageId)) "$messageId " else ""
        val message = "$prefix$suffix$status"
        if (hasError) sessionEnvironment.getLogger().error(message) else sessionEnvironment.getLogger().info(message)
    }

    // Traced: if the PTT entry is still at its default and true, the result is true; otherwise it
    // is false while the default-priority entry is at its default, and otherwise it is the PTT
    // value. For example, a user-set true PTT with an untouched priority gives false.
    override fun isBusy(): Boolean {
        val entry = config.getPttEnabled()
        if (entry.isDefault() && entry.value as Boolean) return true
        return if (config.getDefaultPriority().isDefault()) false else entry.value as Boolean
    }

    // True when the permissions service is not enabled, or when TextUtil.isExempt reports an
    // exemption.
    fun canSendTo(): Boolean {
        return !permissionsProvider.get().isEnabled() || TextUtil.isExempt()
    }

    // Shares isSendAllowed's rules; skipOfflineModeCheck is passed on as its z flag.
    override fun canSendTo(contact: Contact, skipOfflineModeCheck: Boolean): Boolean = isSendAllowed(contact, skipOfflineModeCheck)

    // Builds a flagged text alert for a ContactItem, records analytics and a plug-in event, then
    // takes one of three paths. Ready with a member contact: it stores the alert and sends it
    // through ButtonHandler, which gets the callback. Ready with a non-member: it logs, stores and
    // reports false. Not ready: it stores, logs a failure, marks history failed, and with a store
    // requeues the alert and reports onStored(1).
    fun sendUserAlert(user: ContactDetails, message: String?, callback: SendCallback?, source: ButtonType?, addToHistory: Boolean) {
        val handler = ButtonHandler(this, 0)
        // Idle here means the app is not in the foreground; the flag only feeds the analytics
        // events.
        val isIdle = !foregroundActivityTrackerProvider.get().isForeground()
        val item = getContactRepository().getContact(user)
        // A contact that resolves to anything but a ContactItem ends the call without touching the
        // callback.
        val contact = (item as? ContactItem) ?: return

        val timestamp = Clock.currentTimeMillis()
        val text = ParseUtils.normalizeWhitespace(message)
        // One uumid is shared by the alert and its analytics events, so both can be matched later.
        val uumid = crypto.newUumid()
        val alert = TextMessage(false, contact.name, false, text, timestamp, 0, null)
        alert.flag = 1
        alert.uumid = uumid

        val store = getMessageStore()
        val history = getNotificationManager()
        val identifier = alert.id

        // The events are tracked before any send is tried, so they are recorded even when the
        // alert later fails or is only queued.
        for (logEntry in AlertEvents.build(contact, message, uumid, source, isIdle, null)) {
            (Injector.analyticsProvider.get() as AnalyticsSink).track(logEntry)
        }
        getPluginRegistry().post(OutgoingTextEvent(contact, alert))

        val session = sessionEnvironment
        // History gets an entry only when the caller asked and there is a store or a ready
        // session; offline with no store, no history row is written, so the later markSendFailed
        // lookup finds nothing.
        if (addToHistory && (store != null || session.isReady())) {
            history.addOutgoingTextWithLevel(contact, timestamp, text, identifier, 0, 1)
        }
        if (session.isReady()) {
            // stored tells later readers that a store holds this alert.
            if (store != null) alert.stored = true

            // Only member contacts are sent. The alert is inserted and updated in the store first,
            // so the handler's delivery updates have a row to change, and the return leaves the
            // callback to the handler.
            if (contact.isMember) {
                store?.insert(alert)
                store?.updateItem(alert)
                handler.send(contact, alert, text, callback, timestamp, identifier, uumid, false)
                return
            }
            // A non-member falls through to the callback's onResult(false) below, with the alert
            // kept in the store.
            session.getLogger().error("Can't send call alert ($contact is not a valid user)")
            store?.insert(alert)
        } else {
            store?.insert(alert)
            // Logged through the ALERT line, for example "(ALERT) Alert <id> can't send while not
            // online" at error level.
            updateMessageStatus(identifier, "can't send while not online", false, true)
            // Only an existing history entry is marked failed; the lookup returns null when
            // addToHistory was false.
            if (history.findByHistoryId(contact, identifier) != null) {
                history.markSendFailed(contact, identifier, false)
            }
            if (store != null) {
                // With a store, the alert waits in the queue, and the callback hears onStored(1)
                // instead of a result.
                store.requeueWithDelay(alert, false, false)
                callback?.onStored(1)
                return
            }
        }
        // Without a store, the history entry written above gets its delivery set to 1 with the
        // current time.
        if (store == null && addToHistory) {
            history.updateDelivery(contact, identifier, 1, Clock.currentTimeMillis())
        }
        // Reached by a non-member while ready, or while not ready and without a store.
        callback?.onResult(false)
    }

    /** The result of the last SOS alert that setSource posted: null when none was sent. */
    @Volatile var sosResult: Any? = null

    /** Hears how the SOS alert that setSource posted ended, and keeps it as [sosResult]. */
    fun getResultListener(): callbacks.Callback<Any?> = callbacks.Callback { sosResult = it }

    // Only logs and posts the SOS task; the task gets the user id as it stood at posting time.
    override fun setSource(contact: Contact, source: ButtonType) {
        val session = sessionEnvironment
        session.getLogger().info("SOS to $contact")
        postTask(TaskRunnable(session.getUserId(), this, contact, source, 28))
    }

    override fun getConnectionInfo(): OnlineStateManager = sessionEnvironment.getConnectionInfo()

    // While the session is not ready this is a fixed 20 whatever the queue holds; once ready it is
    // the network session's queue size.
    override fun getPendingCount(): Int {
        if (sessionEnvironment.isReady().not()) return 20
        return getNetworkEnvironment().getSessionQueueSize()
    }

    // A fresh get() on each call, so whatever the provider binds at that moment is returned.
    override fun getHistoryStore(): HistoryStore = recentsProvider.get()

    // The channel listener is told that a sync finished, as after a group message.
    override fun notifyChanged() = channelAutoDisconnectProvider.get().onSyncComplete()

    // With no message manager bound, reports not sending.
    override fun isSending(): Boolean = messageManagerProvider.get()?.isSending() ?: false

    // The same store as getHistoryStore, so the history writes in sendUserAlert and
    // updateContactItem land in the recents store.
    override fun getNotificationManager(): HistoryStore = getHistoryStore()

    override fun getSelection(): ContactSelection = getContactSelector().getSelection()

    // The account is looked up on each call, so after an account switch callers see the new
    // account's contacts.
    override fun getContactRepository(): ContactRepository {
        return accounts.getCurrent().contactRepository
    }

    /** The message store of the signed-in account, as the message handlers read it (net.Client.Environment). */
    override fun history(): MessageStore? = getMessageStore()

    /** The session's user id, which the image download checks that the session still has (getUserId). */
    override fun accountId(): String? = getUserId()

    override fun contactSet(): ContactRepository = getContactRepository()

    // Decides whether an incoming contact event should alert and bring up the contact. A locked
    // selection, a policy that rules it out, a busy state with no call available, or a disabled
    // setting each stop it at a different step.
    override fun setContactSource(contact: Contact, source: ContactSourceType) {
        // A locked selection is never changed from here, and nothing is notified.
        if (getContactSelector().getSelection().isLocked()) return

        // The alert policy is compared as a string: "always", "never" or any other value.
        val policy = config.getAlertPolicy().value as String
        val enabled: Boolean
        when {
            // "always" still stays quiet in one case: the app is in the foreground while the UI
            // controller is disabled.
            ParseUtils.compare(policy, "always") == 0 -> {
                enabled = !(foregroundActivityTrackerProvider.get().isForeground() && !uiManagerProvider.get().isEnabled())
            }
            // Any policy that does not compare equal to "never" alerts only when the app is in the
            // background.
            ParseUtils.compareCharsIgnoreCase(policy, "never") != 0 -> {
                enabled = !foregroundActivityTrackerProvider.get().isForeground()
            }
            else -> {
                enabled = false
            }
        }
        if (enabled.not()) return

        // The selector is notified before the busy and enabled checks, so those two checks stop
        // only the controller call below.
        getContactSelector().notify(contact, null, null, source)
        // Busy with no call available stops here, after the selector has already been told.
        if (onlineStatus.isBusy() && onlineStatus.isCallAvailable().not()) return

        val isEnabled = config.getEnabled().value as Boolean
        if (!isEnabled) return

        // The controller gets the boolean that the config entry holds, plus false.
        uiManagerProvider.get().setDebugMode(
            config.getUsername().value as Boolean,
            false
        )
    }

    override fun getEventBus(): CodeEventSource = pttBusProvider.get()

    /** Where the session's events are posted ([getEventBus]). */
    val eventBusProvider: Provider<CodeEventSource> get() = pttBusProvider

    override fun getAlerter(): Alerter {
        return alerterProvider.get()
    }

    // Any non-zero number counts as on, for example 2 gives true and 0 gives false.
    override fun getTalkBackState(): Boolean {
        return ((accounts.getTalkBack().getValue() as Number).toInt() != 0)
    }

    override fun getUsername(): String = accounts.getCurrent().username

    override fun getTime(): TimeSource = time

    // Replaces the cipher that later commands pick up; passing null makes new commands go without
    // one.
    override fun setLocationListener(cipher: Cipher?) {
        callSession = cipher
    }

    override fun getCipher(): Cipher? = callSession

    // Clamped to 75..100: a stored 120 gives 100, and 50 gives 75.
    override fun getPlaybackSpeed(): Int {
        return Math.min(100, Math.max(75, (config.getSpeed().value as Number).toInt()))
    }

    // Every task in this class goes through here; the runner is fetched from the session's
    // provider at each post.
    override fun postTask(runnable: Runnable) {
        sessionEnvironment.getTaskRunner().get().post(runnable)
    }

    // Finds the first controller whose status is active and returns true; with resume set it
    // writes that status back through the controller's setter first. When no controller is active
    // the result is false.
    override fun resumeOrStop(resume: Boolean): Boolean {
        synchronized(outgoingRestrictions) {
            for (restriction in outgoingRestrictions) {
                val status = restriction.status
                if (status.active) {
                    if (resume) restriction.status = status
                    return true
                }
            }
            return false
        }
    }

    // The volume is saved per username in the current account's storage first, then the message
    // manager, if one is bound, is told.
    override fun setVolumeForUser(username: String, volume: Int) {
        accounts.getCurrent().getStorage().setUserVolume(username, volume)
        messageManagerProvider.get()?.notifyVoiceMessage(username, volume)
    }

    // The posted task compares the user id captured here with the one current when it runs. If the
    // account changed in between, the alert is dropped and the callback is never called.
    override fun sendChannelMessage(channel: Group2, msg: String?, type: Int, callback: SendCallback?, source: ButtonType?) {
        val sessionId = sessionEnvironment.getUserId()
        postTask { if (sessionId == getUserId()) sendChannelAlert(channel, msg, type, null, callback, source) }
    }

    // These forward straight to the session state, so their answers are the session's own.
    override fun getUserId(): String = sessionEnvironment.getUserId()
    override fun isLoggedIn(): Boolean = sessionEnvironment.isLoggedIn()
    override fun isOnline(): Boolean = sessionEnvironment.isOnline()
    override fun isReady(): Boolean = sessionEnvironment.isReady()
    override fun isActive(): Boolean = sessionEnvironment.isActive()
    override fun isEnabled(): Boolean = sessionEnvironment.isEnabled()
    override fun isMuted(): Boolean = sessionEnvironment.isMuted()
    override fun isInternal(): Boolean = sessionEnvironment.isInternal()
    override fun getLogger(): Logger = sessionEnvironment.getLogger()
    override fun getTaskRunner(): Provider<TaskRunner> = sessionEnvironment.getTaskRunner()

    // The key and the thumbnail must come together. Both null gives the plain image command, both
    // present gives the full one, and only one of the two gives null.
    override fun createImageUploadCommand(data: ByteArray?, type: String?, key: Array<String>?, thumbnail: String?): UploadCommand? {
        return when {
            key == null && thumbnail == null -> ImageCommand(getNetworkEnvironment(), data, type)
            key != null && thumbnail != null -> ImageCommand(getNetworkEnvironment(), data, type, key, thumbnail)
            else -> null
        }
    }

    // While the disabled setting is on, the default priority is returned unclamped. Otherwise the
    // per-user stored value, falling back to the default, is clamped to -40..40, so a stored 55
    // gives 40.
    override fun getPriorityMode(username: String): Int {
        if (config.getDisabled().value as Boolean) {
            return (config.getDefaultPriority().value as Number).toInt()
        }
        return Math.min(40, Math.max(-40, accounts.getCurrent().getStorage().getVolume(
            username,
            (config.getDefaultPriority().value as Number).toInt()
        )))
    }

    override fun getVolume(username: String): Int = getPriorityMode(username)

    // The voice-level setting clamped to -40..40, for example -60 gives -40.
    fun getVolume(): Int {
        return Math.min(40, Math.max(-40, (config.getVoiceLevel().value as Number).toInt()))
    }

    // Follows the same rule as isBusy: a default and true auto entry gives true; otherwise an
    // untouched voice-level entry gives false, and otherwise the auto value.
    override fun isVoiceLevelAuto(): Boolean {
        val entry = config.getVoiceLevelAuto()
        if (entry.isDefault() && entry.value as Boolean) return true
        return if (config.getVoiceLevel().isDefault()) false else entry.value as Boolean
    }

    // Two notices go to the event bus in this order.
    override fun resetConnection() {
        getEventBus().post(EventNotice(46))
        getEventBus().post(EventNotice(87))
    }

    // True while the controller is restarting. It is also true when the controller is supported,
    // in the TALK state, and at least one SPP button reports connected; a null button list counts
    // as none.
    override fun isAwaitingLogin(): Boolean {
        val controller = uiManagerProvider.get()
        if (controller.isRestarting()) return true
        if (controller.isSupported() && controller.getState() == TalkStartReason.TALK) {
            val button = pttButtonsProvider.get().getSppButtons()
            if (button != null && button.any { it.isConnected() }) return true
        }
        return false
    }

    // True only while in the foreground with the controller's keep-screen-on value set.
    override fun shouldKeepScreenOn(): Boolean {
        return foregroundActivityTrackerProvider.get().isForeground() && (uiManagerProvider.get().getKeepScreenOn().getValue() as Boolean)
    }

    // The parsed alert is handled synchronously before returning. The fixed success JSON does not
    // depend on the handler's outcome, and an exception from parsing or handling propagates to the
    // caller.
    override fun formatTextMessage(json: JSONObject, contact: Contact, author: ChannelUser?, z: Boolean, emergency: EmergencyHandler): String {
        val alert = EmergencyAlertParser.parse(json, contact, author, accounts.getCurrent(), z)
        val contactManager = contactManagerProvider.get()
        EmergencyAlertHandler(this, emergency, contactManager).handle(alert)
        return "{\"status\":\"success\"}"
    }

    // The text is handed to a MediaKeyTask on the task runner rather than applied here.
    override fun setStatusText(text: String?) {
        postTask(MediaKeyTask(4, this, text))
    }

    // map builds a new list under the lock, so callers iterate a snapshot that later additions do
    // not change.
    override fun getSessionChannels(): List<ChannelStatus> {
        synchronized(outgoingRestrictions) {
            return outgoingRestrictions.map { it.status }
        }
    }

    // A negative setting is reported as 0.
    override fun getOfflineMessageLimit(): Int {
        return Math.max((config.getOfflineVoiceMessages().value as Number).toInt(), 0)
    }

    // True for a trial repository, or whenever the repository is not online.
    override fun isContactAvailable(): Boolean {
        return getContactRepository().isTrial() || !getContactRepository().isOnline()
    }

    // The argument only gates the check: it must be non-empty. The request itself names the
    // signed-in username and is sent only while online and not connecting.
    override fun setDisplayName(username: String?) {
        if (username != null && username.isNotEmpty()) {
            val connectionStateManager = sessionEnvironment
            val status = connectionStateManager.getConnectionInfo()
            if (status.isOnline() && !status.isConnecting()) {
                connectionStateManager.getLogger().info("Check user ${getUsername()}")
                UserRequest(networkEnvironmentProvider.get(), getUsername()).send(null, null)
            }
        }
    }

    // Clears the message store only when one exists and the session is ready; otherwise nothing
    // happens.
    override fun stopPlayback() {
        val store = getMessageStore()
        if (store != null && sessionEnvironment.isReady()) {
            store.clearAll()
        }
    }

    override fun getPendingContactAlias(): String? = lastStatus

    // Emergency mode reads the signal level and otherwise the max age; negatives become 0, so -5
    // gives 0.
    override fun getEmergencyLevel(emergency: Boolean): Int {
        return Math.max(
            if (emergency) (config.getSignalLevel().value as Number).toInt() else
            (config.getMaxAge().value as Number).toInt(), 0
        )
    }

    // Only Channel contacts produce a request; anything else gives null.
    override fun createEmergencyMessage(contact: Contact, text: String?, level: Int, subject: String?, uumid: String): ChannelAlertRequest? {
        val channelUser = (contact as? Channel) ?: return null
        // The display-name provider is built from the current account and its contacts, as in the
        // other command builders.
        return ChannelAlertCommand(
            getNetworkEnvironment(), channelUser, text, level, subject,
            AccountDisplayNameProvider(accounts.getCurrent(), getContactRepository()),
            uumid
        )
    }

    // The cipher is attached only while online; the messaging-enabled flag is read at build time.
    override fun createMessageCommand(user: ContactDetails, text: String?, recipient: String?, tag: Long, tag2: String?, serverRank: Boolean): TextCommand {
        val sess = if (sessionEnvironment.isOnline()) callSession else null
        val accountDisplayNameProvider = AccountDisplayNameProvider(
            accounts.getCurrent(),
            getContactRepository()
        )
        return TextMessageRequest2(
            getNetworkEnvironment(), user, text, sess, isMessagingEnabled(),
            recipient, tag, serverRank, accountDisplayNameProvider, tag2
        )
    }

    // The command is bound to the network session current at this call.
    override fun createChannelCommand(channel: Group2): ChannelRequest {
        return ChannelCommand(getNetworkEnvironment(), channel)
    }

    override fun commandSender(channel: Group2) = app.session.EmergenciesRequest(getNetworkEnvironment(), channel)

    override fun createEmergencyItem(channel: Contact, emergencyId: String, isActive: Boolean): Command {
        return EmergencyCommand(getNetworkEnvironment(), channel, emergencyId, isActive)
    }

    // Same format as the text log, for example pending with target "loc7" and status "queued"
    // gives "(LOCATION) Retry loc7 queued".
    override fun notifyStatusChanged(target: String?, status: String, isPending: Boolean, hasError: Boolean) {
        val prefix = if (isPending) "(LOCATION) Retry " else "(LOCATION) Location "
        val suffix = if (!TextUtil.isEmpty(target)) "$target " else ""
        val message = "$prefix$suffix$status"
        if (hasError) sessionEnvironment.getLogger().error(message) else sessionEnvironment.getLogger().info(message)
    }

    // Both conditions must hold: the session is online and the voice-enabled setting is on.
    override fun isMessagingEnabled(): Boolean {
        return sessionEnvironment.isOnline() && (config.getVoiceEnabled().value as Boolean)
    }

    // Gives the emergency id to tag a channel with. It returns null when there is no current
    // emergency contact and the channel is not among the entries. On a call with no entries it
    // gives the current emergency id; off a call with one entry, that entry's id; off a call with
    // no entries, null. Every other mix, such as on a call with entries, or two or more entries,
    // gives "multiple_emergency".
    override fun getChannelName(channel: Group2?): String? {
        val emergencyHandler = emergencyProvider.get()
        val entries = emergencyHandler.emergencyEntries
        val current = emergencyHandler.getCurrentContact()

        // Picks the first entry whose contact equals the channel, and only if that contact is a
        // Channel.
        val matched = entries.map { it.contact }.firstOrNull { it == channel } as? Channel
        if (current == null && matched == null) return null
        val size = entries.size
        val state = emergencyHandler.isOnEmergencyCall()

        return if (state || size != 0) {
            when {
                state && size == 0 -> emergencyHandler.getCurrentEmergencyId()
                !state && size == 1 -> entries.firstOrNull()?.emergencyId
                else -> "multiple_emergency"
            }
        } else {
            null
        }
    }

    // True as soon as the disabled setting, the PTT setting, or an untouched default-priority
    // entry says so; false only when all three fail.
    override fun isCallAvailable(): Boolean {
        if (config.getDisabled().value as Boolean) return true
        if (config.getPttEnabled().value as Boolean) return true
        if (config.getDefaultPriority().isDefault()) return true
        return false
    }

    // The posted task and the return value are independent. The return is true only for a Channel
    // subject whose status is one of the five listed strings, whatever the task later does.
    override fun onCommand(subject: Contact, status: String?, payload: JSONObject?, fromSelf: Boolean, channelName: String?): Boolean {
        postTask(androidx.work.impl.d_2(this, sessionEnvironment.getUserId(), subject, status, fromSelf, channelName, payload))
        return subject is Channel && ("channel busy" == status || "channel full" == status || "blocked" == status ||
            "kicked" == status || "invalid password" == status)
    }

    // The ALERT log line, for example "(ALERT) Alert a1 can't send while not online" from
    // sendUserAlert's offline path.
    override fun updateMessageStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) {
        val prefix = if (isPending) "(ALERT) Retry " else "(ALERT) Alert "
        val suffix = if (!TextUtil.isEmpty(messageId)) "$messageId " else ""
        val message = "$prefix$suffix$status"
        if (hasError) sessionEnvironment.getLogger().error(message) else sessionEnvironment.getLogger().info(message)
    }

    // Whether the packet's sender is a channel that the account knows: a channel signs the
    // packets that it sends itself, while a user's need a "channel" field to name one.
    private fun AudioMessage.isSelf(): Boolean = getContactRepository().findGroup(username) != null

    // Gives null for a missing or unknown sender, and the caller then drops the command. For a
    // missing key or a failed signature it still returns the contact but leaves outResult false;
    // only a full check sets it true, so callers must test the flag as well as the return.
    fun resolveUser(parser: AudioMessage, type: String, outResult: BoolRef): ContactDetails? {
        val name = parser.username
        if (TextUtil.isEmpty(name)) {
            sessionEnvironment.getLogger().error("Skipping $type from a user (missing sender)")
            return null
        }
        val contact = getContactRepository().findUserByName(name)
        if (contact == null) {
            sessionEnvironment.getLogger().error("Skipping $type from user $name (unknown user)")
            return null
        }
        // The contact's key for checking the packet's signature comes from getLocation.
        val key = contact.getLocation()
        if (key == null) {
            sessionEnvironment.getLogger().error("Skipping $type from $contact (missing user key)")
            return contact
        }
        if (!parser.verifyKey(key)) {
            sessionEnvironment.getLogger().error("Skipping $type from $contact (invalid signature)")
            return contact
        }
        outResult.value = true
        return contact
    }

    // Takes the same lock on restrictions that isDuplicate and createMessageUpdate hold while they
    // read.
    override fun removeRestriction(restriction: MessageHandlerFactory) {
        synchronized(restrictions) {
            restrictions.add(restriction)
        }
    }

    // Appended at the end, so earlier controllers keep first say in every walk over the list.
    override fun addRestriction(restriction: OutgoingMessageController) {
        synchronized(outgoingRestrictions) {
            outgoingRestrictions.add(restriction)
        }
    }

    // Acts only while online and only for a ContactSelectable. It clears typing, posts a
    // ContactSetEvent with the background-mode flag, and sends an AddContactRequest whose fields
    // are set inside run before send.
    override fun setSelectedSource(source: Contact?) {
        val connectionStateManager = sessionEnvironment
        if (!connectionStateManager.isOnline()) return
        if (source is ContactSelectable) {
            source.setTyping(false)
            getEventBus().post(ContactSetEvent(source, true, false, onlineStateManagerProvider.get().isBackgroundMode()))
            connectionStateManager.getLogger().info("$source removed us, requesting authorization")
            val network = getNetworkEnvironment()
            val username = source.name
            val nickname = getContactRepository().getNickname(source.name)
            AddContactRequest(network).run {
                name = username
                passhash = nickname
                send(null, null)
            }
        }
    }

    // With voice subscription off, the callback hears false; with it on but an empty message,
    // nothing is posted and the callback is never called.
    override fun sendMessage(contact: Contact, message: String?, events: SendCallback?) {
        if (config.getVoiceSubscription().value as Boolean) {
            if (!message.isNullOrEmpty()) {
                postTask(androidx.work.impl.SmartActionTask(sessionEnvironment.getUserId(), this, events, contact, message))
            }
        } else {
            events?.onResult(false)
        }
    }

    // The alert is sent from the task runner with the user id captured now.
    override fun queueUserAlert(user: ContactItem, text: String?, callback: SendCallback?, addToHistory: Boolean) {
        postTask(UserAlertTask(sessionEnvironment.getUserId(), this, callback, user, text, addToHistory))
    }

    // With emergency alerts off, or for a contact that is neither a ContactItem nor a Channel, the
    // callback hears onSkipped. A Channel also gets its last-seen time and a channel listener
    // update, and both kinds post the same event-bus notice after queuing.
    override fun sendLocation(contact: Contact, latitude: Double, longitude: Double, altitude: String?, heading: Double, altHeading: String?, callback: LocationCallback?) {
        if (config.getEmergencyAlerts().value as Boolean) {
            val isIdle = !foregroundActivityTrackerProvider.get().isForeground()
            // An emergency id is looked up only for callable contacts; others are passed as null
            // and may still match the current emergency.
            val sourceRef = getChannelName(if (contact.isCallable()) contact as Channel else null)
            val reporter = LocationReporter(this, getAnalytics())
            if (contact is ContactItem) {
                postTask(LocationSendTask(sessionEnvironment.getUserId(), reporter, callback, contact, latitude, longitude, altitude, heading, isIdle, sourceRef))
                getEventBus().post(EventNotice(197))
            } else if (contact is Channel) {
                postTask(ChannelLocationTask(sessionEnvironment.getUserId(), reporter, callback, contact, altHeading, latitude, longitude, altitude, heading, isIdle, sourceRef))
                contact.setLastSeen2(time.getTime())
                channelAutoDisconnectProvider.get().onChannelChanged(contact)
                getEventBus().post(EventNotice(197))
            } else {
                callback?.onSkipped()
            }
        } else {
            callback?.onSkipped()
        }
    }

    // Refuses with false when the channel does not resolve to a Channel, or when online with an
    // empty subject for a channel that needs one. Otherwise it builds the alert, posts it to
    // plug-ins and analytics, and attaches ChannelAlertCallback to the request, which reports the
    // outcome later.
    fun sendChannelAlert(channel: Group2, text: String?, level: Int, subject: String?, callback: SendCallback?, source: ButtonType?) {
        val handler = ButtonHandler(this, 0)
        val isIdle = !foregroundActivityTrackerProvider.get().isForeground()
        val contact = getContactRepository().getContact(channel) as? Channel
        if (contact == null) {
            callback?.onResult(false)
        } else if (sessionEnvironment.isOnline() && !contact.allowsEmptySubject() && TextUtil.isEmpty(subject)) {
            callback?.onResult(false)
        } else {
            val timestamp = Clock.currentTimeMillis()
            val normalized = ParseUtils.normalizeWhitespace(text)
            val uumid = crypto.newUumid()
            val alert = TextMessage(false, contact.name, true, normalized, timestamp, level, null)
            alert.uumid = uumid
            getPluginRegistry().post(OutgoingTextEvent(contact, alert))
            // Unlike the user alert, the analytics events carry the channel's emergency id from
            // getChannelName.
            for (logEntry in AlertEvents.build(contact, text, uumid, source, isIdle, getChannelName(channel))) {
                (Injector.analyticsProvider.get() as AnalyticsSink).track(logEntry)
            }
            // contact is a Channel here, so createEmergencyMessage returns a request rather than
            // null.
            val request = handler.messenger.createEmergencyMessage(contact, normalized, level, subject, uumid!!)
            request?.whenDone(ChannelAlertCallback(request, callback, channel, alert, contact, handler, timestamp, normalized, level))
        }
        // Runs after every branch, so the channel's last-seen time and the listener are updated
        // even when the alert was refused.
        channel.setLastSeen2(time.getTime())
        channelAutoDisconnectProvider.get().onChannelChanged(channel)
    }

    // Reports a delivery for the item, or records the failure when no id or location is known.
    override fun updateContactItem(contact: Contact, item: MessageItem?, type: Int, fileId: String?, messageId: String?, retry: Boolean) {
        // A file id and a message id, taken from the item when given and from the arguments
        // otherwise, are both needed to go further. Without any locations, it logs, keeps the item
        // pending and stops. With locations, it sends a receipt and a send on the task runner.
        // When an id is missing, it logs, and history and store both get status 1 with the current
        // time.
        val store = getMessageStore()
        val contactType = item?.getType() ?: type
        val mid = item?.getFileId() ?: fileId
        val id = item?.id ?: messageId
        val timestamp = time
        if (!mid.isNullOrEmpty() && !id.isNullOrEmpty()) {
            // Images are reported by file id and every other type by message id, for example type
            // 8 with file "f1" and id "m1" gives "f1", and type 4096 gives "m1".
            val mappedType = if (contactType == 8) mid else id
            if (contact.isFavorite.not()) {
                // A retry skips the failure line, since the first attempt already logged it.
                if (!retry)
                {
                    updateItemStatus(contactType, mappedType, "failed to notify (no locations)", false, true)
                }
                // The item is kept pending on the contact only when there is a store and an item
                // to keep.
                if (getMessageStore() != null && item != null) contact.addPendingItem(item)
                if (retry)
                {
                    // On a retry the store is cleared by stopPlayback, provided the session is
                    // ready.
                    stopPlayback()
                }
                return
            }
            updateItemStatus(contactType, mappedType, "notifying", retry, false)
            val session = sessionEnvironment
            val uid = session.getUserId()
            // The builder carries the store, user id and mapped id, so the request's outcome can
            // be recorded against the right item.
            val builder = MessageBuilder(store, this, uid, contact, contactType, mappedType, retry, id)
            val uploadTask = UserRequest(getNetworkEnvironment(), builder)
            // The receipt is prepared with status 1 and the current time, then sent on the task
            // runner, with BackgroundTask handling the result.
            uploadTask.sendReceipt(item, contact, contactType, 1, mid, timestamp.currentTimeMillis(), retry)
            uploadTask.send(session.getTaskRunner().get(), BackgroundTask(store, this, uid, retry, 8))
            return
        }
        // With no mapped id, an image logs "(IMAGE) Image <new> failed (missing an id)", and other
        // types drop the id segment.
        updateItemStatus(contactType, null, "failed (missing an id)", retry, true)
        val now = timestamp.currentTimeMillis()
        getNotificationManager().updateDelivery(contact, id, 1, now)
        if (item != null) {
            store?.updateStatus(item, 1, now)
        }
        if (retry) stopPlayback()
    }

    override fun createPinnedItems(contact: Contact, messageHash: String?): PinnedItemsHolder {
        return EmergencyAlertMessage(getNetworkEnvironment(), contact, messageHash)
    }

    // Picks the user path when the sender is not a known channel and the JSON has no "channel"
    // field, and the channel path otherwise. A null contact or an unset signature flag drops the
    // command; this response path passes 0 to ChannelStatusTask.
    override fun processCommandResponse(fromSelf: Boolean, parser: AudioMessage, json: JSONObject, command: String) {
        val signatureValid = BoolRef(false)
        // optString gives "" when the field is absent, so length <= 0 covers both a missing and an
        // empty field.
        val contact: Contact = if (!parser.isSelf() && json.optString("channel").length <= 0) {
            resolveUser(parser, command, signatureValid) ?: return
        } else {
            createChannelItem(fromSelf, parser, json, command, signatureValid) ?: return
        }
        if (!signatureValid.value) return
        postTask(ChannelStatusTask(sessionEnvironment.getUserId(), this, json, contact, 0))
    }

    // Same checks as processCommandResponse; only the final 1 handed to ChannelStatusTask differs.
    override fun processCommandRequest(fromSelf: Boolean, parser: AudioMessage, json: JSONObject, command: String) {
        val signatureValid = BoolRef(false)
        val contact: Contact = if (!parser.isSelf() && json.optString("channel").length <= 0) {
            resolveUser(parser, command, signatureValid) ?: return
        } else {
            createChannelItem(fromSelf, parser, json, command, signatureValid) ?: return
        }
        if (!signatureValid.value) return
        postTask(ChannelStatusTask(sessionEnvironment.getUserId(), this, json, contact, 1))
    }

    /**
     * Takes in a message that a command carried (MessageFactory parses it) through the handler of its
     * type: a text (4096), an alert (2), an image (8) or a location (512); whether it was taken in. A
     * message that a filter blocks is answered as failed (isDuplicate) and taken in no further.
     */
    fun receiveMessage(message: Message2): Boolean {
        // A blocked message returns true after isDuplicate has already recorded its failure, so no
        // handler sees it.
        if (isDuplicate(message)) return true
        // A new handler is built for every message; a type other than these four is not taken in.
        return when (message.getType()) {
            4096 -> IncomingTextHandler(this, contactManagerProvider.get()).M1(message, this)
            // Type 2 counts only when the message really is an AlertMessage; otherwise it is not
            // taken in.
            2 -> message is messaging.AlertMessage && AlertMessageHandler(this).M1(message as messaging.AlertMessage, this as net.Client.Environment)
            // The sender receives lambdas, so the network client and an HTTP client are made only
            // when it calls them.
            8 -> ImageMessageHandler(this, ContactMessageSender({ getNetworkEnvironment() as net.Client }, javax.inject.Provider { app.net.HttpClientImpl() }, contactManagerProvider),
                contactManagerProvider.get(), null, null, app.history5.HistoryItemFactoryImpl).M1(message, this)
            512 -> LocationMessageHandler(this, emergencyProvider.get(), contactManagerProvider.get()).M1(message, this)
            else -> false
        }
    }

    // The VOICE log line, for example "(VOICE) Audio v9 played".
    override fun updateVoiceStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) {
        val prefix = if (isPending) "(VOICE) Retry " else "(VOICE) Audio "
        val suffix = if (!TextUtil.isEmpty(messageId)) "$messageId " else ""
        val message = "$prefix$suffix$status"
        if (hasError) sessionEnvironment.getLogger().error(message) else sessionEnvironment.getLogger().info(message)
    }

    // Unlike the other log lines, a missing id shows as "<new>" and the space is kept, for example
    // "(IMAGE) Image <new> can't send to X (no image data)".
    override fun updateImageStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) {
        val message = (if (isPending) "(IMAGE) Retry " else "(IMAGE) Image ") +
            (if (TextUtil.isEmpty(messageId)) "<new>" else messageId) + " " + status
        if (hasError) sessionEnvironment.getLogger().error(message) else sessionEnvironment.getLogger().info(message)
    }

    // The first controller that accepts the JSON command claims it, and later controllers are not
    // asked.
    override fun processCommand(command: String, payload: JSONObject?): Boolean {
        synchronized(outgoingRestrictions) {
            for (status in outgoingRestrictions) {
                if (status.sendCommandJson(command, payload)) return true
            }
            return false
        }
    }

    // Same first-claim walk as processCommand, with the plain argument instead of JSON.
    override fun isCommandRestricted(command: String, argument: String?): Boolean {
        synchronized(outgoingRestrictions) {
            for (status in outgoingRestrictions) {
                if (status.sendCommand(command, argument)) return true
            }
            return false
        }
    }

    // any stops at the first BLOCKED result, so later filters are not asked. A blocked message is
    // recorded as a failed delivery through updateContactItem, with its history id as the file id,
    // a new message id, and its edited flag as the retry flag, all while the lock is still held.
    override fun isDuplicate(message: Message2): Boolean {
        val isFailed: Boolean
        synchronized(restrictions) {
            isFailed = restrictions.any {
                it.createHandler(message) == FilterResult.BLOCKED
            }
            if (isFailed) {
                updateContactItem(message.getContact(), null, message.getType(), message.getHistoryId(), crypto.newMessageId(), message.isEdited())
            }
        }
        return isFailed
    }

    // Unlike isDuplicate, every filter is asked, and their results are combined into one.
    override fun createMessageUpdate(message: Message2): FilterResult {
        synchronized(restrictions) {
            return FilterResult.combiner.u(restrictions.map { it.createHandler(message) })
        }
    }

    override fun createDisplayCommand(item: MessageItem, contact: Contact): Command {
        return ContactCommand(getNetworkEnvironment(), item, contact)
    }

    override fun createItemCommand(item: MessageItem, contact: Contact): Command {
        return ItemCommand(getNetworkEnvironment(), item, contact)
    }

    // Routes a status line to its type's logger: 1 voice, 2 alert, 8 image, 512 location, 4096
    // text. Any other type is not logged at all.
    override fun updateItemStatus(type: Int, identifier: String?, status: String, isPending: Boolean, hasError: Boolean) {
        when (type) {
            1 -> updateVoiceStatus(identifier, status, isPending, hasError)
            2 -> updateMessageStatus(identifier, status, isPending, hasError)
            8 -> updateImageStatus(identifier, status, isPending, hasError)
            512 -> notifyStatusChanged(identifier, status, isPending, hasError)
            4096 -> updateTextStatus(identifier, status, isPending, hasError)
        }
    }

    // Clamped to 1..10000, so 0 gives 1 and 50000 gives 10000.
    override fun getChannelCount(): Int {
        return Math.min(10000, Math.max(1, (config.getMaxEntries().value as Number).toInt()))
    }

    // Resolves the channel a command came from and checks its signature; signatureValid is set only when it checks out.
    override fun createChannelItem(fromSelf: Boolean, parser: AudioMessage, json: JSONObject, tag: String, signatureValid: BoolRef): Group2? {
        val key = getContactRepository()
        val channelName: String?

        val contact = if (fromSelf) {
            // From the server side the channel is named by the sender itself when the sender is a
            // known channel, or else by the JSON "channel" field.
            channelName = if (parser.isSelf()) parser.username else json.optString("channel")
            if (TextUtil.isEmpty(channelName))
                return null.also { sessionEnvironment.getLogger().error("Skipping $tag from a channel (missing sender) from sn") }
            val group = key.findGroup(channelName)
            if (group == null)
                return null.also { sessionEnvironment.getLogger().error("Skipping $tag from channel $channelName (unknown channel) from sn") }
            // A packet that a channel sent itself must carry that channel's key signature. One
            // relayed by the server must come from the server's name, compared ignoring case, and
            // pass the server signature check.
            if (parser.isSelf()) {
                val ref = group.getLocation()
                if (ref == null)
                    // From here on a failed check still returns the group, but the flag stays
                    // false, so the caller drops the command.
                    return group.also { sessionEnvironment.getLogger().error("Skipping $tag from $it (missing channel key)") }
                if (!parser.verifyKey(ref))
                    return group.also { sessionEnvironment.getLogger().error("Skipping $tag from $it (invalid signature)") }
            } else {
                val actual = parser.username
                val name = getNetworkEnvironment().getServer()
                // A null sender or server name is compared as "", so two nulls match.
                if ((actual ?: "").compareTo(name ?: "", ignoreCase = true) != 0)
                    return group.also { sessionEnvironment.getLogger().error("Skipping $tag from $it (invalid sn name) from sn") }
                if (!isSignatureValid(true, parser))
                    return group.also { sessionEnvironment.getLogger().error("Skipping $tag from $it (invalid sn signature) from sn") }
            }
            group
        } else {
            // Not from the server: the sender itself must be a known channel and must have signed
            // with its key.
            channelName = parser.username
            if (TextUtil.isEmpty(channelName))
                return null.also { sessionEnvironment.getLogger().error("Skipping $tag from a channel (missing sender)") }
            val group = key.findGroup(channelName)
            if (group == null)
                return null.also { sessionEnvironment.getLogger().error("Skipping $tag from channel $channelName (unknown channel)") }
            val keyRef = group.getLocation()
            if (keyRef == null)
                return group.also { sessionEnvironment.getLogger().error("Skipping $tag from $it (missing channel key)") }
            if (parser.verifyKey(keyRef).not())
                return group.also { sessionEnvironment.getLogger().error("Skipping $tag from $it (invalid signature)") }
            group
        }
        // Reached only when every check passed.
        signatureValid.value = true
        return contact
    }

    // For the self case on an internal network, only the sender's name is compared with the
    // server's. In every other case only the signature against the server API's public key is
    // checked, and the name is not.
    override fun isSignatureValid(isSelf: Boolean, parser: AudioMessage): Boolean {
        val valid = Contact.namesEqual(parser.username, getNetworkEnvironment().getServer())
        return if (isSelf && getNetworkEnvironment().getFeatures().isInternal()) valid else parser.verifyKey(getNetworkEnvironment().getServerApi().getPublicKey())
    }

    // The small limits apply when ready with an empty queue. For example, a 200000 max upload size
    // gives 320 and min(102400, 184640) = 102400 when small, or 1280 and 184640 otherwise, with
    // 15360 always held back from the account limit.
    override fun getImageLimits(): ImageLimits {
        val small = sessionEnvironment.isReady() && getNetworkEnvironment().getSessionQueueSize() <= 0
        return ImageLimits(
            if (small) 320 else 1280,
            Math.min(if (small) 102400 else 307200, accounts.getCurrent().getStorage().getMaxUploadSize() - 15360)
        )
    }

    override fun getPluginRegistry(): PluginRegistry = pluginRegistryProvider.get()

    // The store comes from the network session and may be null; callers read null as having no
    // offline storage.
    override fun getMessageStore(): MessageStore? = networkEnvironmentProvider.get().getVoiceCall()

    override fun getAnalytics(): AnalyticsSink = analyticsProvider.get()

    override fun getCallAlertFilter(): CallAlertFilter = callAlertFilterProvider.get()

    override fun getConfig(): ConfigStore = config

    override fun getCrypto(): CryptoEngine = crypto

    fun getContactSelector(): ContactHelper = contactSelectorProvider.get()

    fun getNetworkEnvironment(): ContactDirectory = networkEnvironmentProvider.get()

    // The selection that the contact selector holds is also the talk selection.
    override fun getUserProfile(): app.contacts.ChannelEntry = getSelection() as app.contacts.ChannelEntry

    override fun getUnreadCount(): Int = getContactRepository().getUnreadCount()

    // Incoming messages seen in this session, for the handlers' duplicate checks, and the command
    // responses.
    private val chatLog = SessionChatLog()

    // One SessionChatLog serves the whole lifetime of this messenger.
    override fun getContactDirectory(): app.ui.ChatLog = chatLog

    // Ready with a writable store: history and queued messages can be kept.
    override fun isWatching(): Boolean = getMessageStore()?.isReadOnly() == false

    // The connection loops queued on the network session, TCP and the others.
    override fun getConnectionCount(): Int =
        getNetworkEnvironment().getConnection().getQueueSize() + getNetworkEnvironment().getActiveConnection().getQueueSize()

    override fun isAccountLocked(): Boolean = accounts.getCurrent().isBlocked

    // Each image goes out on the session's queue (see SessionSendTask); its place in the batch
    // spaces the images' times apart.
    override fun sendImageMessage(contact: Contact, smallImageBytes: ByteArray?, largeImageBytes: ByteArray?, source: String?, timeTaken: Long, imageIndex: Int, totalImages: Int, contentType: String?, subchannel: String?, channelUser: ChannelUser?) {
        // Both sizes are required; with either missing, only an error line is logged and nothing
        // is queued.
        if (smallImageBytes == null || largeImageBytes == null) {
            updateImageStatus(null, "can't send to $contact (no image data)", false, true)
            return
        }
        val isIdle = !foregroundActivityTrackerProvider.get().isForeground()
        // A missing subchannel is sent as "".
        postTask(SessionSendTask(sessionEnvironment.getUserId(), MessageSender(this, 0), contact, subchannel ?: "", channelUser,
            totalImages, imageIndex, timeTaken, smallImageBytes, largeImageBytes, source, contentType, isIdle))
    }

    // Online, an image can go out at once unless forceOffline asks for the offline queue; otherwise
    // UpdateTask tells whether the queue has room for the contact (its type's offline image limit).
    override fun setContactOnline(contact: Contact, forceOffline: Boolean, events: app.messages.NotificationStateListener) {
        // When online and not forced offline, the listener hears (true, false) at once, and no
        // task is posted.
        if (!forceOffline && sessionEnvironment.isReady()) {
            events.updateNotificationState(true, false)
            return
        }
        val signIn = (uiManagerProvider.get() as app.ui.UiManager).signInManagerProvider.get()
        // The offline image count for the contact's type is read now and handed to the task.
        postTask(UpdateTask(this, signIn, events, contact, getOfflineImageCount(contact.type)))
    }

    /** The network session, as getNetworkEnvironment. */
    fun getSession(): ContactDirectory = getNetworkEnvironment()

    /** The contacts of the current account, as getContactRepository. */
    fun getContacts(): ContactRepository = getContactRepository()

    /** The session's state: online, connecting, signed in. */
    val status: SessionState get() = sessionEnvironment

    /** The network session, under the name that the SOS task reads it by. */
    val state: ContactDirectory
        get() = getNetworkEnvironment()

    // The constructor's services under the names that the session's tasks read them by.
    val environment: SessionState
        get() = sessionEnvironment
    val cryptoProvider: CryptoEngine
        get() = crypto
    val clock: TimeSource
        get() = time
    val onlineStateProvider: Provider<OnlineStateManager>
        get() = onlineStateManagerProvider
    val playbackProvider: Provider<PowerManager>
        get() = powerManagerProvider

    // A null or empty name gives false. While online the account storage is asked, and otherwise
    // the contact repository.
    override fun containsContact(name: String?): Boolean {
        if (name != null && name.length != 0) {
            return if (sessionEnvironment.isOnline()) accounts.getCurrent().getStorage().hasContact(name) else getContactRepository().containsName(name)
        }
        return false
    }

    // Only ChatUser contacts get a command; any other gives null. The cipher is attached only
    // while online.
    override fun createContactTextCommand(contact: Contact, text: String?, recipient: String?, tag: Long, tag2: String?, serverRank: Boolean): ContactTextRequest? {
        val target = (contact as? app.channel.ChatUser) ?: return null
        val sess = if (sessionEnvironment.isOnline()) callSession else null
        return ContactMessageCommand(
            getNetworkEnvironment(), target, text, sess, isMessagingEnabled(), recipient, tag, serverRank,
            AccountDisplayNameProvider(accounts.getCurrent(), getContactRepository()), tag2
        )
    }

    // Unlike contact text, no cipher or messaging-enabled flag is passed, but the uumid is
    // required.
    override fun createChannelTextCommand(channel: Channel, text: String?, recipient: String?, tag: Long, uumid: String): ChannelTextRequest {
        return ChannelTextCommand(
            getNetworkEnvironment(), channel, text, recipient, tag,
            AccountDisplayNameProvider(accounts.getCurrent(), getContactRepository()), uumid
        )
    }

    // The cipher is attached only while online and only for a ContactSelectable, and the online
    // state is also passed to the command.
    override fun createLocationCommand(contact: Contact, text: String?, latitude: Double, longitude: Double, altitude: String?, heading: Double, tag: Long, address: String?, uumid: String?, serverRank: Boolean): LocationRequest {
        val session = sessionEnvironment
        val sess = if (session.isOnline() && contact is ContactSelectable) callSession else null
        return LocationCommand(
            getNetworkEnvironment(), sess, text, contact, latitude, longitude, altitude, heading, tag, serverRank,
            session.isOnline(), address, AccountDisplayNameProvider(accounts.getCurrent(), getContactRepository()), uumid
        )
    }

    // callSession is passed as it stands, whether or not the session is online.
    override fun createFileCommand(contact: Contact, names: Array<String>?, text: String?, recipient: String?, size: Long, tag: Long, type: String?, address: String?, thumbnail: String?, uumid: String?): FileRequest {
        return FileCommand(
            getNetworkEnvironment(), contact, names, text, recipient, size, tag, type, callSession, isMessagingEnabled(),
            address, thumbnail, AccountDisplayNameProvider(accounts.getCurrent(), getContactRepository()), uumid
        )
    }

    // The task is posted only with both byte arrays and voice messages enabled. The app-closed
    // analytics entry is recorded on every call, even when nothing is queued.
    override fun receiveVoiceMessage(contact: Contact, data: ByteArray?, header: ByteArray?, codec: String?, duration: Long, sampleRate: Int, frameSize: Int, messageId: String?, recipient: String?, sender: ContactUser?) {
        val handler = ButtonHandler(this, 1)
        val isIdle = !(Injector.foregroundActivityTrackerProvider.get() as LifecycleMonitor).isForeground()
        if (data != null && header != null && (config.getVoiceMessagesEnabled().value as Boolean)) {
            postTask(VoiceMessageTask(sessionEnvironment.getUserId(), handler, contact, recipient, sender, frameSize, sampleRate, duration, data, header, codec, messageId, isIdle))
        }
        appClosedAnalyticsProvider.get().record()
    }

    // Answers quickly in two cases: (true, false) while signing in and not told to skip that check
    // by z, and (false, false) when the offline limit is below 1. Otherwise the check runs under a
    // wake lock tagged "offline voice ui".
    override fun checkOfflineVoice(contact: Contact, z: Boolean, events: OfflineVoiceEvents) {
        val signInManager = signInManagerProvider.get()
        if (!z && signInManager.isSigningIn()) {
            events.onResult(true, false)
            return
        }
        val limit = getOfflineMessageLimit()
        if (limit < 1) {
            events.onResult(false, false)
            return
        }
        (powerManagerProvider.get() as app.ui.PowerManager).runWithWakeLock(OfflineVoiceCheck(this, signInManager, events, contact, limit), "offline voice ui")
    }

    // An available contact on a ready session passes at once. Otherwise a disconnected channel or
    // a user who disallows messaging fails, and the rest need an unrestricted contact, offline
    // messages on and a writable store. Then z passes, and type 0 needs an offline voice limit
    // above 0. For example, type 0 with a limit of 3 gives true, and any other type without z
    // gives false.
    override fun isSendAllowed(contact: Contact, z: Boolean): Boolean {
        val available = contact.isAvailable()
        val ready = sessionEnvironment.isReady()
        if (available && ready) return true
        val channel = contact as? Channel
        if (channel != null && !channel.isConnected()) return false
        val user = contact as? ContactItem
        if (user != null && !user.isMessagingAllowed()) return false
        if (!contact.isRestricted()) {
            if (config.getOfflineMessagesEnabled().value as Boolean) {
                val store = getMessageStore()
                if (store != null && !store.isReadOnly()) {
                    if (z) return true
                    if (contact.type == 0) {
                        return (config.getOfflineVoiceMessages().value as Number).toInt() > 0
                    }
                }
            }
        }
        return false
    }

    // The stored item is updated even when it is not a voice message, though only a voice message
    // gets the transcription and a refresh. History is updated only with an id, while the message
    // manager, if bound, is told even when the id is null.
    override fun updateTranscription(contact: Contact, messageId: String?, transcription: Transcription?, text: String?, z: Boolean) {
        val store = getMessageStore()
        if (store != null) {
            val item = store.getMessageById(messageId)
            if (item != null) {
                val voice = item as? VoiceMessage
                if (voice != null) {
                    voice.transcription = transcription
                    voice.refresh(false)
                }
                store.updateItem(item)
            }
        }
        if (messageId != null) getNotificationManager().setTranscription(contact, messageId, transcription)
        messageManagerProvider.get()?.onTranscriptionUpdated(messageId, text, z)
    }

    // The service client's names for the members above.

    override fun sendUserAlert(user: ContactDetails, message: String?, events: SendCallback?, saveRecent: Boolean) {
        // Same as queueUserAlert, but it takes any ContactDetails, which sendUserAlert then
        // narrows to a ContactItem.
        postTask(UserAlertTask(sessionEnvironment.getUserId(), this, events, user, message, saveRecent))
    }

    override fun getPendingItem(): MessageStore? = getMessageStore()

    override fun createImageUploadNetworkCommand(imageBytes: ByteArray?, contentType: String?, serverAddresses: Array<String>?, serverId: String?): ImageUploadResult? =
        createImageUploadCommand(imageBytes, contentType, serverAddresses, serverId)

    override fun getUiHelper(): SendImageParams = getImageLimits()

    // Answers with the signature check alone; no command is parsed here.
    override fun tryParseCommand(fromPipe: Boolean, parser: AudioMessage): Boolean = isSignatureValid(fromPipe, parser)

    // Goes down the request path, so ChannelStatusTask gets 1.
    override fun dispatchCommand(fromPipe: Boolean, parser: AudioMessage, json: JSONObject, command: String) =
        processCommandRequest(fromPipe, parser, json, command)

    override fun setUserVolume(username: String, gain: Int) = setVolumeForUser(username, gain)

    override fun selectUser(user: Contact?) = setSelectedSource(user)

    override fun getFileStore(): ConfigStore = config

    override fun updateFileStatus(id: String?, status: String, retrying: Boolean, error: Boolean) =
        updateImageStatus(id, status, retrying, error)

    override fun updateItemState(id: String?, status: String, retrying: Boolean, error: Boolean) =
        updateVoiceStatus(id, status, retrying, error)

    override fun updateTranscriptionStatus(id: String?, status: String, retrying: Boolean, error: Boolean) =
        updateTextStatus(id, status, retrying, error)

    override fun hasChannel(name: String?): Boolean = containsContact(name)

    // Arguments pass by position: historyId becomes recipient, timestamp becomes tag, uumid
    // becomes tag2 and retrying becomes serverRank.
    override fun createOutgoingMessage(contact: Contact, message: String?, historyId: String?, timestamp: Long, uumid: String?, retrying: Boolean): VoiceStatusEvent? =
        createContactTextCommand(contact, message, historyId, timestamp, uumid, retrying)

    // Callers must pass a Channel; the cast throws ClassCastException for any other Group2.
    override fun createChannelHistoryItem(channel: Group2, message: String?, historyId: String?, timestamp: Long, uumid: String): VoiceSizedEvent =
        createChannelTextCommand(channel as Channel, message, historyId, timestamp, uumid)

    // Arguments pass by position: historyId becomes text, reverseGeocodedLocation altitude,
    // accuracy heading, timestamp tag, emergencyId address and retry serverRank.
    override fun createLocationMessage(contact: Contact, historyId: String?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, timestamp: Long, emergencyId: String?, uumid: String?, retry: Boolean): ItemTimingInfo =
        createLocationCommand(contact, historyId, latitude, longitude, reverseGeocodedLocation, accuracy, timestamp, emergencyId, uumid, retry)

    // Arguments pass by position: serverAddresses becomes names, serverId text, source recipient,
    // timeSent size, timeTaken tag, contentType type, subchannel address and channelUser
    // thumbnail.
    override fun createVoiceMessage(contact: Contact, serverAddresses: Array<String>?, serverId: String?, source: String?, timeSent: Long, timeTaken: Long, contentType: String?, subchannel: String?, channelUser: String?, uumid: String?): VoiceStateEvent? =
        createFileCommand(contact, serverAddresses, serverId, source, timeSent, timeTaken, contentType, subchannel, channelUser, uumid)

    override fun getLocationClient(): CryptoEngine = crypto

    override fun handleCommandError(command: String, reason: String?): Boolean = isCommandRestricted(command, reason)

    // retrying is passed as fromSelf and command as channelName.
    override fun handleCommandFailure(subject: Contact, error: String?, json: JSONObject?, retrying: Boolean, command: String?): Boolean =
        onCommand(subject, error, json, retrying, command)

    override fun getLocation(): Cipher? = getCipher()

    // userAttempted decides whether resumeOrStop writes the active status back.
    override fun requestAudioFocus(userAttempted: Boolean): Boolean = resumeOrStop(userAttempted)

    override fun getSettingsStore(): CodeEventSource = getEventBus()

    override fun isConnecting(): Boolean = sessionEnvironment.isConnecting()
    override fun isPaused(): Boolean = sessionEnvironment.isPaused()
    override fun isRunning(): Boolean = sessionEnvironment.isRunning()

    // The voice, text and alert events of the session go to the plug-ins, as OutgoingTextEvent
    // does.
    private val pluginEvents = object : app.plugins2.ChatEventListener {
        // Each event is posted to the plug-in registry unchanged, with the registry fetched again
        // for every event.
        override fun onStreamStart(start: app.messages.VoiceOutStartEvent) = getPluginRegistry().post(start)
        override fun onMessage(message: Message2) = getPluginRegistry().post(message)
        override fun onStreamEnd(end: app.messages.VoiceOutEndEvent) = getPluginRegistry().post(end)
        override fun onTextMessage(message: OutgoingMessage) = getPluginRegistry().post(message)
        override fun onAlertMessage(message: app.messages.VoiceInMessage) = getPluginRegistry().post(message)
        override fun onAlertEnd(end: app.messages.VoiceInEndEvent) = getPluginRegistry().post(end)
    }

    // The same listener object is returned on every call.
    override fun getVoiceSettings(): app.plugins2.ChatEventListener = pluginEvents

    // 0 offline, 1 connecting, 2 and above online, as the network session reports it.
    override fun getConnectionState(): Int = getNetworkEnvironment().getStatus()
    // More names for the session state's own answers.
    override fun isSessionActive(): Boolean = sessionEnvironment.isActive()
    override fun isRunning3(): Boolean = sessionEnvironment.isRunning()
    override fun isMuted2(): Boolean = sessionEnvironment.isMuted()

    // The analytics sink is bound as a KeyedAnalyticsSink.
    override fun getAudioEngine(): app.analytics.KeyedAnalyticsSink = getAnalytics() as app.analytics.KeyedAnalyticsSink

    // The alerter is bound as the app's ChatEventListener.
    override fun getSettings(): app.ui.ChatEventListener? = alerterProvider.get() as? app.ui.ChatEventListener

    // Unlike getPendingCount, the queue is counted whether or not the session is ready.
    override fun getQueueSize(): Int = getNetworkEnvironment().getSessionQueueSize()

    // The id of the current account identifies the session to the SDK.
    override fun getSessionKey(): String? = accounts.getCurrent().id
}
