package app.session

import account.AccountSession
import app.account3.Account2
import app.account3.AccountManager2
import app.channel.ContactList
import app.chat.ChatItem
import app.contacts.Contact
import app.core3.LongBox
import app.dispatch2.ConfigStore
import app.emergency.EmergencyHandler
import app.inject.Provider2
import app.messages.VoiceController
import app.net.ClientSession
import app.ui.EventListener
import app.ui.EventSource
import app.ui.LogSink
import app.ui.OnlineStateManager
import app.ui.PlaybackBridge
import app.ui.SignInMode
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import login.LoginResponse

/**
 * The running client service: it holds the session's collaborators (connection state, log,
 * signed-in session, accounts, contacts, calls, settings and executors), runs the session's tasks
 * on its executor and hands the events that the tasks raise to its listeners.
 * kotlin.reflect.d0_2.h holds the running instance.
 */
class ChatSession(
    @JvmField val connectionState: OnlineStateManager,
    @JvmField val logger: LogSink,
    @JvmField val sessionProvider: Provider2<ClientSession>,
    @JvmField val accountManager: AccountManager2,
    @JvmField val contactRepository: ContactList,
    @JvmField val callManager: VoiceController,
    @JvmField val settings: ConfigStore,
    /** The queue that the session's tasks run on, one at a time. */
    @JvmField val executor: app.clock.UiRunner,
    /** Where request callbacks run. */
    @JvmField val callbackExecutor: app.clock.UiRunner,
    @JvmField val emergencyHandler: EmergencyHandler,
    /** Schedules the session's delayed work. */
    @JvmField val timers: Provider2<PlaybackBridge>,
    @JvmField val taskQueueProvider: Provider2<*>,
    @JvmField val cloudProvider: Provider2<*>,
    @JvmField val appProvider: Provider2<*>,
    @JvmField val analyticsProvider: Provider2<*>,
    @JvmField val settingsProvider: Provider2<*>,
    @JvmField val callProvider: Provider2<*>,
    @JvmField val networkEnvironment: Provider2<*>,
    @JvmField val lockoutProvider: Provider2<*>,
    @JvmField val serviceFactoryProvider: Provider2<*>,
    @JvmField val profileStoreProvider: Provider2<app.profile.ProfileStore>,
    @JvmField val storageProvider: Provider2<SessionStorage>,
    @JvmField val contactManagerProvider: Provider2<*>,
    @JvmField val eventHandlerProvider: Provider2<*>,
    /** Runs work on the main thread. */
    @JvmField val uiRunner: app.clock.UiRunner,
    /** The contacts' history, read for aliases and cached items. */
    @JvmField val accountStore: app.history.HistoryStore,
    @JvmField val defaultContactTracker: app.contacts.DefaultContactTracker,
    /** Message acknowledgements, the backoff of status updates and audio notifications. */
    @JvmField val ackEnabled: app.dispatch2.ConfigEntry<Boolean>,
    @JvmField val backoffTimer2: app.dispatch2.ConfigEntry<Boolean>,
    @JvmField val audioState: app.dispatch2.ConfigEntry<Boolean>,
    /** Whether the app starts with the device. */
    @JvmField val autoRunSetting: app.dispatch2.ConfigEntry<Boolean>,
    /** Whether the roster keeps capabilities 8, 512 and 4096. */
    @JvmField val capability8Setting: app.dispatch2.ConfigEntry<Boolean>,
    @JvmField val capability512Setting: app.dispatch2.ConfigEntry<Boolean>,
    @JvmField val capability4096Setting: app.dispatch2.ConfigEntry<Boolean>,
    /** The queues that contact updates go out on. */
    @JvmField val mainDispatcher: app.sharing.Transmitter,
    @JvmField val ioDispatcher: app.sharing.Transmitter,
    @JvmField val powerManagerProvider: Provider2<*>,
    @JvmField val cacheProvider: Provider2<*>,
    /** The messages that wait to be sent or played. */
    @JvmField val storage: queue.MessageBuffer,
    /** Hears of the session's alerts. */
    @JvmField val alertSink: app.ui.ChatEventListener,
    /** Applies the server's channel changes to the contact list. */
    @JvmField val channelUpdater: app.sync.ChannelUpdater,
) : EventSource {

    /** The settings, under the name that the sign-in uses. */
    @JvmField val config: ConfigStore = settings

    /** The same log as logger, under the name that the tasks use. */
    @JvmField val log: LogSink = logger

    /** The connection state, under the names that the tasks read it by. */
    @JvmField val onlineState: OnlineStateManager = connectionState
    @JvmField val appState: OnlineStateManager = connectionState
    @JvmField val explicitStatus: OnlineStateManager = connectionState
    @JvmField val signInMode: OnlineStateManager = connectionState
    @JvmField val state: OnlineStateManager = connectionState

    /** The same accounts as accountManager. */
    @JvmField val accounts: AccountManager2 = accountManager

    /** The message history of the accounts, under the names that the tasks use. */
    @JvmField val historyStore: app.history.HistoryStore = accountStore
    @JvmField val messageHistory: app.history.HistoryStore = accountStore

    /** Loads the images of history messages, from the contacts' history. */
    val imageLoader: app.history.HistoryStore get() = accountStore

    /** The message history of the signed-in account, which history images are read from. */
    val currentAccountSession: app.history3.MessageStore?
        get() = app.ui.AppServices.historyProvider.get() as app.history3.MessageStore?

    /** The signed-in network session, under the names that the callbacks use. */
    @JvmField val clientSession: Provider2<ClientSession> = sessionProvider
    @JvmField val clientSessionProvider: Provider2<ClientSession> = sessionProvider

    /** Schedules the session's delayed work, under the name that the sign-in uses. */
    @JvmField val schedulerProvider: Provider2<PlaybackBridge> = timers

    /** Told of a contact that could not be added: the account's blocklist (see SmartActionTask). */
    val addFailureHandler: Provider2<*> get() = cloudProvider

    /** Runs request callbacks, under the name that the mute requests use. */
    @JvmField val handler: app.clock.UiRunner = callbackExecutor

    private val listeners = CopyOnWriteArrayList<EventListener>()

    init {
        // The screens hear of the session's events (the service's relay of them) from its start: a
        // sign-up's name check answers before a sign-in or the service attaches the relay.
        (eventHandlerProvider.get() as SessionEventHandler).apply { attach(this@ChatSession); start() }
    }

    /** The contact that the screens show as selected, with its channel and user. */
    @JvmField val selection: app.core.SessionStateHolder = app.core.SessionStateHolder()
    @JvmField val stateHolder: app.core.SessionStateHolder = selection
    @JvmField val uiSelection: app.core.SessionStateHolder = selection
    @JvmField val currentChannelRef: app.core.SessionStateHolder = selection
    /** The selection, as the contact updates read the current role holder and its role (current, has). */
    @JvmField val roles: app.core.SessionStateHolder = selection
    @JvmField val callTracker: app.account.EntryCache = app.account.EntryCache(callbackExecutor)

    /** How the last disconnect ended, for the sign-in screens. */
    @JvmField val disconnectState = login.ResultHolder()

    /** Profiles of names that are not in the contact list, kept for the session by network. */
    @JvmField val fileCache = app.profile.ProfileStore()

    /** The same store, which a switch away from an account with a session clears. */
    val fileSystem: app.profile.ProfileStore get() = fileCache

    /** The device's network connection, read again when it changes. */
    @JvmField val sessionInfo: app.core.NetworkState = app.core.NetworkState.instance

    /** The status last sent to the server: the status code in position and the status text in text. */
    @JvmField val contactStore = app.channel.ParseCursor(0)

    /** The id of the current session; tasks posted under an older id do nothing. */
    @JvmField @Volatile var sessionId: String? = null

    /** The analytics properties that the session collects for its next report; cleared when the session is left without an update. */
    @JvmField val analytics2: java.util.concurrent.ConcurrentHashMap<String, Any> = java.util.concurrent.ConcurrentHashMap()

    /** Commands waiting for the connection, in the order they were given. */
    @JvmField val pendingCommands: ArrayList<Any?> = ArrayList()

    /** The last list of contacts that the server sent. */
    @JvmField var pendingList: List<*>? = null

    @JvmField @Volatile var account: Account2? = null
    @JvmField var adminMode: Boolean = false
    @JvmField var callMode: Boolean = false
    @JvmField var channelsLoading: Boolean = false
    @JvmField @Volatile var stopped: Boolean = false
    @JvmField @Volatile var stopping: Boolean = false
    @JvmField @Volatile var isSigningOut: Boolean = false
    @JvmField @Volatile var isReconnecting: Boolean = false
    @JvmField @Volatile var signInInProgress: Boolean = false
    @JvmField var isFirstRun: Boolean = false
    @JvmField var retryCount2: Int = 0
    /** The storage migration that a sign-in waits for; a new one cancels it. */
    @JvmField var pendingMigration: StorageMigrationTask? = null
    /** Told each time the signed-in state is set (see AccountListener). */
    @JvmField val signInObservers = CopyOnWriteArrayList<AccountListener>()
    /** The last account error that the session handed to its listeners; code -1 while there is none (the banner's test). */
    @JvmField var lastError: app.event.ErrorEvent = app.event.ErrorEvent(-1, null, null)
    @Volatile private var lastSignInMode: SignInMode? = null
    @JvmField val backoffTimer: Any = Any()

    /** Whether the server connection is up. */
    @JvmField val serverConnectedFlag = MutableStateFlow(false)

    /** While true, calls are not taken as active when the session state is worked out. */
    @JvmField val callStateFlow = MutableStateFlow(false)

    /** Whether contacts are shown while the server is away. */
    @JvmField val contactsEnabledFlag = MutableStateFlow(false)

    /** Whether a Bluetooth headset is connected. */
    @JvmField val bluetoothState = MutableStateFlow(false)

    /** Whether invitations may be sent. */
    @JvmField val inviteEnabled = MutableStateFlow(true)

    /** The time of the user's last activity, for the lock screen timeout. */
    @JvmField val lastActivityTime = LongBox()

    /** Tokens of the scheduled channel resubscribe, sleep and reconnect; 0 when none is due. */
    @JvmField val channelResubscribeTimer = LongBox()
    @JvmField val reconnectDelay = LongBox()
    @JvmField val reconnectTimer = LongBox()

    /** The conversation that is open on the talk screen, if any. */
    @JvmField @Volatile var currentChannel: ChannelSession? = null

    /** Failed connection attempts since the last success. */
    @JvmField @Volatile var errorCount: Int = 0

    /** The history session that loads now; callbacks for any other are ignored. */
    @JvmField @Volatile var activeSession2: HistoryLoader? = null

    @Volatile private var signedIn = false
    @Volatile private var signInPending = false
    @Volatile private var cancellingSignIn = false
    @Volatile private var signingIn = false
    @Volatile private var statusUpdating = false
    @Volatile private var online = false
    @Volatile private var reconnectDelaySeconds = 0

    /** Runs the task on the session's queue. */
    fun postTask(task: Runnable) {
        executor.post(task)
    }

    /** Runs the task on the session's queue. */
    fun post(task: Runnable) = postTask(task)

    /** Runs the task on the session's queue. */
    fun execute(task: Runnable) = postTask(task)

    /** Runs the task on the session's queue. */
    fun runTask(task: Runnable) = postTask(task)

    /** Runs the task on the session's queue. */
    fun submit(task: Runnable) = postTask(task)

    /** Hands the event to each listener. */
    override fun dispatch(item: ChatItem) {
        if (item is app.chat.AccountError) lastError = app.event.ErrorEvent(item.errorCode, null, item.messageText)
        for (listener in listeners) {
            listener.onEvent(item)
        }
    }

    /** Hands the event to each listener, from a task. */
    fun post(event: ChatItem) = dispatch(event)

    fun fireEvent(event: ChatItem) = dispatch(event)

    fun dispatchEvent(event: ChatItem) = dispatch(event)

    /** An event that the session raises itself, handed on like the others. */
    fun onEvent(event: ChatItem) = dispatch(event)

    override fun addListener(listener: EventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeListener(listener: EventListener) {
        listeners.remove(listener)
    }

    fun sessionId(): String? = sessionId

    fun getSessionId(): String? = sessionId

    fun getContactRepository(): ContactList = contactRepository

    fun contactList(): ContactList = contactRepository

    fun getChannels(): ContactList = contactRepository

    fun getContactList(): ContactList = contactRepository

    fun onlineStateManager(): OnlineStateManager = connectionState

    /** The signed-in session's user name. */
    fun getUsername(): String? = sessionProvider.get().getUsername()

    fun getUsername2(): String? = getUsername()

    fun currentUsername(): String? = getUsername()

    fun getSelectedName(): String? = selection.getContact()?.name

    fun selectedContact(): Contact? = selection.getContact()

    /** The signed-in user, as the invitations that the user sends name it; null while none is signed in. */
    fun currentUser(): Contact? = getUsername()?.let { app.channel.ChatUser(it) }

    /** Selects the contact (none with null); true when the selection changed. */
    fun selectContact(contact: Contact?): Boolean =
        selection.select(contact, null, null, null).changed

    /**
     * Selects the contact with its subchannel and channel user; true when the selection changed.
     * The reason and target tell the talk screen why and where it opens.
     */
    fun selectContactInternal(
        contact: Contact?,
        subchannel: String?,
        channelUser: app.contacts.ChannelUser?,
        reason: app.ui.TalkStartReason?,
        target: Any?
    ): Boolean {
        val change = selection.select(contact, subchannel, channelUser, null)
        if (change.changed) logger.info("Selected " + (contact?.name ?: "nothing") + " ($reason)")
        // The voice side talks to the selection when a button names no contact (the history screen's talk).
        if (change.changed) callManager.onContactChanged(selection)
        // The new selection's event (181): the app controller hands it to the device's key handler.
        if (change.changed) dispatch(app.event.ContactUpdateEvent(contact))
        return change.changed
    }

    fun select(contact: Contact?) {
        selectContact(contact)
    }

    /** The session's contacts, under the name that the adhoc screens use. */
    fun getContacts(): ContactList = contactRepository

    /**
     * Opens the conversation with an existing user or channel, as a new adhoc with only that user
     * does: the contact is selected for the talk screen. True when the selection changed.
     */
    fun createChannel(
        contact: Contact?,
        subchannel: String?,
        channelUser: app.contacts.ChannelUser?,
        source: app.analytics.ChannelType,
        origin: core.ChannelSource
    ): Boolean {
        logger.info("Opening " + (contact?.name ?: "nothing") + " from " + source.value + " (" + origin + ")")
        return selectContactInternal(contact, subchannel, channelUser, app.ui.TalkStartReason.TALK, origin)
    }

    fun getHost(): String? = sessionProvider.get().getHost()

    /** The network of the active account. */
    fun getCurrentNetwork(): String? = accountManager.active.networkUrl

    /** The server that the active account signs in at. */
    fun getServerUrl(): String? = accountManager.active.serverUrl

    fun getClientId(): String? = sessionProvider.get().getAccountId()

    fun getCurrentUserId(): String? = sessionProvider.get().getAccountId()

    fun getPreferences() = sessionProvider.get().preferences

    fun getCallState() = sessionProvider.get().callState

    fun isServerConnected(): Boolean = serverConnectedFlag.value

    @get:JvmName("serverConnected")
    val isServerConnected: Boolean
        get() = serverConnectedFlag.value

    /** Whether the session went to sleep (a sleep request went out), as ChatSessionBridge.isConnected reads it. */
    fun isConnected(): Boolean = isSigningOut

    /** The "alwaysShowContacts" setting, which a switch to an account that stays offline turns on. */
    fun isAlwaysShowContacts(): Boolean = settings.getBoolean("alwaysShowContacts")

    @get:JvmName("alwaysShowContacts")
    val isAlwaysShowContacts: Boolean
        get() = isAlwaysShowContacts()

    fun setAlwaysShowContacts(show: Boolean) {
        settings.putBoolean("alwaysShowContacts", show)
    }

    fun resetAlwaysShowContacts(show: Boolean) {
        settings.putBoolean("alwaysShowContacts", show)
    }

    fun isSignedIn(): Boolean = signedIn

    fun setSignedIn(signedIn: Boolean) {
        this.signedIn = signedIn
        connectionState.signedIn = signedIn
        settings.signedInFlag().value = signedIn
        for (observer in signInObservers) observer.onSignedInChanged(signedIn)
    }

    fun isSignInPending(): Boolean = signInPending

    fun setSignInPending(pending: Boolean) {
        signInPending = pending
    }

    fun isCancellingSignIn(): Boolean = cancellingSignIn

    fun cancelSignIn() {
        signInCancel?.cancel()
        cancellingSignIn = signInPending || signingIn
        signInPending = false
        signingIn = false
    }

    fun setSigningIn(signingIn: Boolean) {
        this.signingIn = signingIn
        if (!signingIn) cancellingSignIn = false
    }

    /** Whether a sign-in waits for the connection. */
    @get:JvmName("pendingConnect")
    val hasPendingConnect: Boolean
        get() = signInPending

    /** Whether the session is signed in at its server, as the sign-in manager's isConnectedToService reads it. */
    val isLoggingIn: Boolean
        get() = signedIn

    /** Whether a sign-in runs. */
    fun loggingIn(): Boolean = signingIn || signInInProgress

    fun setStatusUpdating(updating: Boolean) {
        statusUpdating = updating
    }

    fun setOnline(online: Boolean) {
        this.online = online
    }

    fun isStopped(): Boolean = stopped

    fun stop() {
        stopping = true
        stopped = true
    }

    /** The session's store, as [storageProvider] hands it out. */
    val store: SessionStorage
        get() = storageProvider.get()

    /** Makes the session's store anew; [force] also drops what the old one held. */
    fun recreateStore(force: Boolean) = store.recreate(force)

    fun isAccountReady(): Boolean = signedIn && account != null

    fun getReconnectDelay(): Int = reconnectDelaySeconds

    /** The user's status as the screens show it (AvatarStatus): the account's once signed in, else 0 (offline). */
    val retryDelay: Int
        get() = if (signedIn) accountManager.getCurrent().status else 0

    fun updateNotification(status: String) {
        logger.info("Notification: $status")
    }

    fun clearError() {
        lastError = app.event.ErrorEvent(-1, null, null)
    }

    fun stopReconnectTimer(reason: String?) {
        synchronized(reconnectTimer) { reconnectTimer.value = 0L }
        reconnectDelaySeconds = 0
        logger.info("Stopped reconnect timer ($reason)")
    }

    /**
     * Records the call, foreground and screen-lock flags and works out the status that the server
     * is sent: the current account's status code and status text. out, when given, receives them;
     * the result is true when they differ from last, the status that was sent before, or when
     * there is no last.
     */
    fun updateContactStatus(
        callActive: Boolean,
        foregroundVisible: Boolean,
        screenLocked: Boolean,
        out: app.channel.ParseCursor?,
        last: app.channel.ParseCursor?
    ): Boolean {
        connectionState.callActive = callActive
        connectionState.foregroundVisible = foregroundVisible
        connectionState.screenLocked = screenLocked
        val current = accountManager.getCurrent()
        val status = current.status
        val text = current.getStatusText()
        if (out != null) {
            out.position = status
            out.text = text
        }
        return last == null || last.position != status || last.text != text
    }

    /** Records the attempt that the sender's next retry makes (see retryCount2). */
    fun updateSender(attempt: Int) {
        retryCount2 = attempt
    }

    /** Starts the connection afresh after a sign-in step: no reconnect is pending or counted. */
    fun resetConnection() = clearReconnectState()

    fun clearReconnectState() {
        isReconnecting = false
        reconnectDelaySeconds = 0
        retryCount2 = 0
    }

    fun reportStatus(contactName: String?, status: String, local: Boolean, failed: Boolean) {
        val entry = "Contact $contactName $status" + if (local) " (local)" else ""
        if (failed) logger.error(entry) else logger.info(entry)
    }

    fun sendPresence(id: String?, status: String, image: Boolean, failed: Boolean) {
        val entry = (if (image) "Image " else "Message ") + "$id $status"
        if (failed) logger.error(entry) else logger.info(entry)
    }

    fun logMessageStatus(type: Int, messageId: String?, status: String, failed: Boolean) {
        val entry = "Message $messageId (type $type) $status"
        if (failed) logger.error(entry) else logger.info(entry)
    }

    // ---- account data and session upkeep ----

    /** Writes the accounts' state back to storage. */
    fun syncAccountState() {
        accountManager.saveAll()
    }

    fun syncAccountData() {
        accountManager.saveAll()
    }

    /**
     * Sends the account's status to the server, as a status update on the session's pipe (see
     * ClientActionTask 25), so that a status that the user set reaches the contacts; the status is
     * kept as the last one sent. Only a forced update goes out before the sign-in ends, and none
     * while the server is not connected.
     */
    fun refreshAccountData(force: Boolean) {
        if (!isServerConnected() || !force && !signedIn) return
        updateContactStatus(connectionState.callActive, connectionState.foregroundVisible, connectionState.screenLocked, contactStore, null)
        // As ClientActionTask 25: the status with the account's status text and the language.
        sessionProvider.get().preferences.connect(contactStore.position, contactStore.text, currentUserId, callbackExecutor, null, null, null)
    }

    /** Removes the account and then runs [onSuccess]: one that is not stored (a new device's) is removed already. */
    fun removeAccount(account: Account2?, onSuccess: (() -> Any?)?, onFailure: (() -> Any?)?) {
        if (account == null) {
            onFailure?.invoke()
            return
        }
        val current = account.matches(accountManager.getCurrent())
        accountManager.remove(account, true)
        // The current account that is removed signs out.
        if (current) signOut(true, account, false, null, null)
        if (account === this.account) this.account = null
        onSuccess?.invoke()
    }

    /** The sign-in key of the session's account; tasks for another key do nothing. */
    fun getSessionKey(): String? = account?.id

    /** The tag that the session's background work is filed under. */
    fun getSessionTag(): String? = sessionId

    @get:JvmName("currentUserIdValue")
    val currentUserId: String?
        get() = getCurrentUserId()

    fun reportConfigToCrashlytics() {
        logger.info("Config: " + settings.serialize())
    }

    fun updateSession(force: Boolean) {
        if (force || sessionId == null) sessionId = java.util.UUID.randomUUID().toString()
    }

    fun initialize() {
        stopped = false
        stopping = false
        updateSession(false)
        // The accounts' changes reach the session (ChatSessionBridge: a removal is event 66).
        accountManager.handleEvents(ChatSessionBridge(this))
    }

    fun commitState() {
        accountManager.saveAll()
    }

    // ---- connection upkeep ----

    /** Signs in as signInWithAccount does, for callers that pass no interactive flag. */
    fun signIn(
        account: Account2?,
        code: String?,
        mode: SignInMode?,
        context: Any?,
        ssoState: Any?,
        onSuccess: (() -> Any?)?,
        onFailure: (() -> Any?)?
    ) = signIn(account, code, mode, true, context, ssoState, onSuccess, onFailure)

    /**
     * A sign-in of the given mode finished: the session keeps the mode for its later sign-ins, and
     * after a new or an added account the cached profiles, which belong to the account signed in
     * before, are reset as the profile cache reset does.
     */
    fun updateProfilesVersion(mode: SignInMode) {
        lastSignInMode = mode
        if (mode == SignInMode.NEW_ACCOUNT || mode == SignInMode.ADD_ACCOUNT) postTask(ClientActionTask(0, this))
    }

    /** Asks for the contacts again when the server is connected. */
    fun requestRefresh() {
        if (isServerConnected()) postTask(ClientActionTask(13, this))
    }

    /** Asks for the contacts again after a setting that changes them. */
    fun refresh() = requestRefresh()

    /** Checks the connection, as on a return to the app, and asks for the contacts again. */
    fun refreshOnResume() {
        checkServerHealth()
        requestRefresh()
    }

    /**
     * Reconnects after a dropped connection, counting the attempt: the attempt runs after the
     * reconnect delay unless another is scheduled or the timer is stopped first.
     */
    fun reconnect() {
        errorCount++
        isReconnecting = true
        // The dropped connection ends the sign-in's status (SignInTask set it), so that the attempt signs in again.
        connectionState.isPaused = false
        val token = System.nanoTime()
        synchronized(reconnectTimer) { reconnectTimer.value = token }
        reconnectDelaySeconds = RECONNECT_DELAY_SECONDS
        executor.postDelayed(ConnectionTask2(this, token, 2), RECONNECT_DELAY_SECONDS * 1000L)
    }

    fun reloginIfRequired() {
        if (!signedIn && !signInPending && account != null) signInWithCurrentAccount()
    }

    fun refreshToken() {
        if (signedIn) updateSession(true)
    }

    /** Sends what waits for the connection once it is up. */
    fun flushPending() {
        if (!isServerConnected()) return
        synchronized(pendingCommands) {
            val commands = ArrayList(pendingCommands)
            pendingCommands.clear()
            for (command in commands) if (command is Runnable) postTask(command)
        }
    }

    fun applyNetworkSettings() {
        postTask(ClientActionTask(9, this))
    }

    /** Saves the accounts and asks the server for the messages that it held for the user while the app was away (with the channels' alerts). */
    fun startSync(force: Boolean) {
        if (force || !connectionState.isIdle) {
            syncAccountState()
            OfflineCheckCommand(sessionProvider.get(), force).send(null, null)
        }
    }

    fun updateCaches(force: Boolean) {
        if (force) accountManager.saveAll()
    }

    fun updateCacheFlag() {
        contactsEnabledFlag.value = !isServerConnected()
    }

    fun checkServerHealth() {
        if (!isServerConnected() && signedIn && !isReconnecting) reconnect()
    }

    fun resubscribeChannels() {
        channelResubscribeTimer.value = 0L
        requestRefresh()
    }

    fun startServices() {
        stopped = false
        serverConnectedFlag.value = true
        connectionState.connected = true
    }

    fun refreshChannel() {
        requestRefresh()
    }

    fun updateChannels() {
        requestRefresh()
    }

    /**
     * Requests the channel and its users again, as ConnectionTask does; unless forced, a channel
     * whose users are still loading is left alone.
     */
    fun updateChannel(force: Boolean, channel: app.channel.Channel) {
        if (force || !channel.isLoadingUsers()) postTask(ConnectionTask(this, channel, 1))
    }

    fun isLaunchedAtBoot(): Boolean = launchedAtBoot

    /** Whether the service was started by the device's boot. */
    @JvmField var launchedAtBoot: Boolean = false

    // ---- contacts ----

    /** Tells the voice side of the user's new role in the channel (as a role change, VoiceController.updateRole). */
    fun sendMessage(channel: app.channel.Channel, username: String, role: app.contacts.ChannelRole2) {
        callManager.updateRole(channel, username, role)
    }

    /**
     * Blocks the users by name, stores the list and sends the block to the server (block_contact);
     * a request that fails takes the block back (SmartActionTask 9).
     */
    fun blockContacts(names: List<String>) {
        val blocked = contactRepository.blockUsers(names, false, ArrayList())
        if (blocked != null && blocked.isNotEmpty()) {
            logger.info("Blocked $blocked")
            contactRepository.persist()
            val request = UnblockContactsRequest(sessionProvider.get(), 3)
            request.pendingMessages = XmppRequest.buildNameList("block_contact", blocked)
            request.queueNextChunk()
            request.send(callbackExecutor, androidx.work.impl.SmartActionTask(this, request, getSessionId(), contactRepository, blocked, 9))
            dispatch(app.event.Event(75))
        }
    }

    /** Sends an add_contact request for each named user; source tells where the request came from. */
    fun addContacts(names: List<String>, source: app.analytics.ChannelType) {
        logger.info("Adding ${names.size} contacts (${source.value})")
        postTask(BatchLoadTask(this, names, emptyList<String>(), 0))
    }

    /**
     * Joins the named channel with the password hash, as the add requests of BatchLoadTask do (mode
     * 1); source tells where the request came from. With removeInvitation the channel's incoming
     * invitation is dropped as well.
     */
    fun addChannel(name: String?, password: String?, removeInvitation: Boolean, source: app.analytics.ChannelType) {
        if (name.isNullOrEmpty()) return
        logger.info("Adding channel $name (${source.value})")
        if (removeInvitation) removeIncomingInvitation(name)
        postTask(BatchLoadTask(this, listOf(name), listOf(password), 1))
    }

    /** Adds the users that the server listed for the current network to the contact list. */
    fun updateContacts(users: List<app.channel.ChatUser>) {
        var added = false
        for (user in users) {
            if (contactRepository.findUser(user.name) == null && contactRepository.add(user)) added = true
        }
        if (added) contactRepository.persist()
    }

    /** Drops the invitation from the named channel or user. */
    fun removeIncomingInvitation(name: String?) {
        if (name != null) contactRepository.clearInvitations(listOf(name))
    }

    /** The invitations of the named channels are answered: they leave the invitation list. */
    fun processInvites(names: List<String>) {
        contactRepository.clearInvitations(names)
    }

    /** The profiles kept for the session, which a contact that the server adds takes over. */
    val chatSettings: app.profile.ProfileStore get() = fileCache

    /** A contact that the server added is made known to the call manager; [callback] then runs on the callback queue. */
    fun register(item: app.channel.ChatItem, callback: Runnable?) {
        callManager.onContactAdded(item)
        callback?.let { callbackExecutor.post(it) }
    }

    /** A channel that the server added gets its profile, and a connected one is subscribed to. */
    fun onChannelAdded(name: String) {
        val channel = contactRepository.findChannel(name) ?: return
        loadProfile(app.roster.ProfileRequest(channel), null)
        if (channel.enabled2) subscribeChannels(listOf(channel), null)
    }

    /** A user that the server added gets its profile. */
    fun onUserAdded(name: String) {
        val user = contactRepository.findUser(name) ?: return
        loadProfile(app.roster.ProfileRequest(user), null)
    }

    /** Adds the channel or user to the contact list; true when it was not there yet. */
    fun addUser(item: app.channel.ChatItem, callback: Any?): Boolean = contactRepository.add(item)

    /** Takes the channel off the blocked list. */
    fun unblockChannel(name: String?) {
        if (name == null) return
        contactRepository.unblockChannel(name, false, null)
    }

    /**
     * Connects to the named channel of the contact list: a given password hash replaces the stored
     * one, the channel is connected again (enabled2), and a subscribe request for the channel goes
     * to the server. An unknown name does nothing.
     */
    fun connectChannel(name: String?, password: String?, threaded: Boolean, toAll: Boolean) {
        val channel = contactRepository.findChannel(name) ?: return
        if (password != null) channel.setPasswordHash(password)
        logger.info("Connecting to $channel")
        channel.enabled2 = true
        SubscribeRequest(sessionProvider.get(), channel).enqueue(callbackExecutor, null)
    }

    /**
     * Disconnects from the channel: the server takes the account off it (part_unsubscribe), the
     * channel is offline and disconnected (enabled2) here, and the session leaves it. A null
     * channel does nothing.
     */
    fun disconnectChannel(channel: app.contacts.Group2?, threaded: Boolean, toAll: Boolean) {
        if (channel == null) return
        logger.info("Disconnecting from $channel")
        PartUnsubscribeRequest(sessionProvider.get(), channel).enqueue(callbackExecutor, null)
        contactRepository.findChannel(channel.name)?.enabled2 = false
        channel.setAccessLevel(0)
        sessionProvider.get().leaveChannel(channel)
    }

    /**
     * Subscribes to the channels: a subscribe request for each goes to the server, and onSubscribed
     * runs on the callback queue once the last request has ended.
     */
    fun subscribeChannels(channels: List<app.channel.Channel>, onSubscribed: Runnable?) {
        if (channels.isEmpty()) {
            onSubscribed?.let { callbackExecutor.post(it) }
            return
        }
        for (i in channels.indices) {
            SubscribeRequest(sessionProvider.get(), channels[i])
                .enqueue(callbackExecutor, if (i == channels.size - 1) onSubscribed else null)
        }
    }

    /** Takes the contact off the contact list; a selected contact is unselected first. */
    fun removeContact(contact: Contact?) {
        if (contact == null) return
        if (selection.getContact() === contact) selectContact(null)
        if (contact is app.channel.ChatItem && contactRepository.remove(contact)) contactRepository.persist()
    }

    /**
     * Asks the server to remove the user or channel from the contact list; the server's own
     * remove_contact then takes it off the list, and a failure is logged (SmartActionTask 6).
     */
    fun deleteContact(contact: Contact) {
        val request = RemoveContactTask(sessionProvider.get())
        request.name = contact.name
        request.isChannel = contact is app.contacts.Group2
        request.send(callbackExecutor, androidx.work.impl.SmartActionTask(this, getSessionId(), request, contactRepository, contact, 6))
    }

    // ---- sign-in and sign-out ----

    /** Signs the account in with the given code and mode; the callbacks hear how it ended. */
    fun signInWithAccount(
        account: Account2?,
        code: String?,
        mode: SignInMode?,
        context: app.auth.SignInContext?,
        ssoState: Any?,
        onSuccess: (() -> Any?)?,
        onFailure: (() -> Any?)?
    ) {
        signIn(account, code, mode, true, context, ssoState, onSuccess, onFailure)
    }

    /**
     * Signs the account in: it becomes the session's account, a sign-in is pending while the login
     * runs on the session's queue (runSignIn), and onFailure hears at once when there is no account.
     */
    fun signIn(
        account: Account2?,
        code: String?,
        mode: SignInMode?,
        interactive: Boolean,
        context: Any?,
        ssoState: Any?,
        onSuccess: (() -> Any?)?,
        onFailure: (() -> Any?)?
    ) {
        if (account == null) {
            logger.error("Can't sign in (no account)")
            onFailure?.invoke()
            return
        }
        this.account = account
        lastSignInMode = mode
        signInPending = true
        signInInProgress = true
        cancellingSignIn = false
        lastError = app.event.ErrorEvent(-1, null, null)
        logger.info("Signing in" + if (interactive) " (interactive)" else "")
        // The login's start (event 0) has the app start its service (ConnectionEventHandler kind 1); the
        // screens hear of the sign-in (the service's relay of the session's events) even if it ends before the service is up.
        (eventHandlerProvider.get() as SessionEventHandler).apply { attach(this@ChatSession); start() }
        (app.ui.AppServices.pttBusProvider.get() as app.bus.CodeEventSource).post(app.event.LoginStartEvent(account, !interactive))
        postTask(Runnable { runSignIn(account, code, context, onSuccess, onFailure, ssoState) })
    }

    /** The cancel token of the sign-in that runs now; cancelSignIn fires it. */
    @Volatile private var signInCancel: app.clock.CancellableTask? = null

    /**
     * The sign-in itself: the login at the account's login servers (LoadingState and its
     * LoginTasks) with the handshake of the account's name, password hash, network and options (a
     * two-factor [code] among them), then the supernode's find_nearest and subscribe over the
     * session's pipe (SupernodeClient.createConnection); onSuccess or onFailure hears the result,
     * and a failure's code and server text go to the screens as the account's error.
     */
    private fun runSignIn(account: Account2, code: String?, context: Any?, onSuccess: (() -> Any?)?, onFailure: (() -> Any?)?, ssoState: Any? = null) {
        val client = sessionProvider.get()
        val cancel = app.clock.CancellableTask(0)
        signInCancel = cancel
        try {
            val options = org.json.JSONObject().put("platform", "android").put("device_id", account.deviceId)
            if (!code.isNullOrEmpty()) options.put("code", code)
            val handshake = org.json.JSONObject().put("command", "logon").put("username", account.username)
                .put("password", account.password ?: "").put("network", account.networkUrl ?: "").put("options", options)
            // The account's key pair (kept two weeks, then made anew) signs its packets; the
            // server hands its public key to the contacts in the account's status. An account
            // signed in before keeps its stored pair: the stored account stays the current one.
            val keyed = accountManager.findAccount(account) ?: account
            (keyed as? AccountSession)?.refreshKeyPair()
            keyed.keys?.getPublicKey()?.let { handshake.put("public_key", it.serialize()) }
            // The favourites list's time goes with the handshake (its lists); the answer's list is the device's once the contacts are in.
            val favorites = ((app.ui.AppServices.appContext as dagger.hilt.internal.GeneratedComponentManagerHolder).generatedComponent() as com.seldezo.ui.ApplicationComponent).favoritesHandlerProvider.get()
            favorites.saveToJson(handshake)
            // A work account's network is no host: it signs in at its customization's login servers, where that names some.
            val servers = (client.getServerApi() as app.net.ServerApiImpl)
                .loginServers(account.serverUrl.takeIf { account.customization.getDomains().isNullOrEmpty() }, account.customization)
            val login = app.net.LoadingState(client).login(account, servers, handshake.toString(), false, cancel)
            logger.info("Logged in at ${login.address} (protocol ${login.protocolVersion})")
            login.connection.close()
            if (cancel.isCancelled || cancellingSignIn) return
            applyWorkFields(account, login)
            // The answer's flags (a trial network, an accepted invitation) are the account's login response, which event 1 carries.
            val answer = com.squareup.moshi.Moshi.Builder().build().adapter(com.seldezo.client.core.login.LoginResponse::class.java).fromJson(login.response.toString())!!
            val previous = account.contactRepository.getLoginResponse()
            account.contactRepository.setLoginResponse(LoginResponse(System.currentTimeMillis(), previous?.trialNetworkDaysLeft ?: 0,
                previous?.firstSignIn ?: false, answer.trialNetwork, answer.invitationAccepted))
            // The account that signed in is kept among the accounts and is the current one, whose
            // contacts the session's list and the screens take: another account's items leave the list first.
            if (!account.matches(accountManager.getCurrent())) contactRepository.clear()
            accountManager.addAccount(account)
            accountManager.setCurrent(account)
            // How many messages the account may pin, as its sign-in answer says; 0 (or none) turns pinning off.
            accountManager.pinnedMessagesLimit().value = login.response.optInt("pinned_messages_limit")
            // The recent conversations, the history store in which the sends find their contacts, are the account's;
            // the entries of an account signed in again take its contacts, which its list still holds (a switch back).
            (app.ui.AppServices.recentsProvider.get() as recentsapi.Recents).apply { load(accountManager.getCurrent()) }.refreshContacts()
            // The session's pipe: the transport runs over TCP, and the supernode that takes the
            // subscribe hands it its connection (Transport.recordConnection).
            val transport = client.config
            transport.stop()
            transport.connect(account.username, account.networkUrl, ChatSessionBridge(this), client.getQosMonitor(), 0, true,
                login.logonCookie, account.username, false)
            val supernodes = client.preferences
            supernodes.updateAddresses(null)
            supernodes.createConnection(account, false, account.username, null, login.tls, false, client.getPhone(), cancel)
            if (cancel.isCancelled || cancellingSignIn) {
                transport.stop()
                signInPending = false
                signInInProgress = false
                onFailure?.invoke()
                return
            }
            // The account's connection is the session's pipe, so that disconnecting it (as a shutdown does) signs the account out at the server.
            ((accountManager.getCurrent() as? AccountSession)?.serverConnection as? app.net.TcpConnection)?.transport = (transport as? app.net.ServerConnection)?.tcpPipe
            val id = login.logonCookie.ifEmpty { account.id }
            sessionId = id
            serverConnectedFlag.value = true
            connectionState.connected = true
            // The session connects until the server took its status (the contact list and the
            // statuses that the server sends then are taken in); SignInTask ends the sign-in, and hands
            // on what the request asks for after it (a shift's profile step).
            connectionState.isBackgroundMode = true
            supernodes.connect(account.status, null, null, executor, Runnable {
                SignInTask(this, id, account, this.account ?: account, app.util.CancelToken(), true, context as? app.auth.SignInContext, (ssoState as? app.ui.SsoSessionState)?.afterSignIn).run()
                favorites.loadFromJson(login.response)
                dispatch(app.event.AccountEvent(account))
                // The login's success (event 1) starts what waits for a signed-in account, the overlays among them.
                dispatch(app.event.LoginSuccessEvent(account, lastSignInMode == SignInMode.RECONNECT, account.contactRepository.getLoginResponse(), context as? app.auth.SignInContext))
                onSuccess?.invoke()
            }, Runnable { failSignIn(account, app.net.LoginException(10, null, "can't send status", account), context, onFailure) }, cancel)
        } catch (e: Throwable) {
            if (cancel.isCancelled || cancellingSignIn) return
            failSignIn(account, when (e) {
                is app.net.LoginException -> e
                is app.net.CodedException -> app.net.LoginException(e.code, null, e.message, account)
                else -> app.net.LoginException(if (app.core.NetworkState.DEFAULT.isConnected()) 0 else 17, null, e.message, account)
            }, context, onFailure)
        } finally {
            if (signInCancel === cancel) signInCancel = null
        }
    }

    /**
     * The sign-in answer's work fields: a work account takes its network (isWorkAccount) and the
     * config of its servers under that network with the rights that the answer grants (its
     * customization and serversConfig, which isAdmin and canCreateChannels read); the values that
     * its network sets, such as the emergency channel, are the settings' server layer, and the
     * features that the answer names are on. A plain account's answer clears the last two. The
     * buttons that these values set (its PTT key and headset mode) follow them, the key that they
     * set before being replaced.
     */
    private fun applyWorkFields(account: Account2, login: app.login.LoginSession) {
        featureflags.Features.apply(login.features)
        val oldPttKey = app.ui.AppServices.config.pttKeySetting().value
        app.ui.AppServices.config.restore(login.settings)
        (app.ui.AppServices.pttButtonsProvider.get() as app.account2.ButtonRegistry).applyConfig(login.settings ?: org.json.JSONObject(), oldPttKey)
        if (login.network.isEmpty()) return
        val servers = account.getServerSettings()?.takeIf { it.isNotEmpty() }
            ?: (app.ui.AppServices.storageProvider.get() as app.ui.KeyValueStore).getString("servers")?.takeIf { it.isNotEmpty() } ?: "{}"
        val config = org.json.JSONObject(servers).put("network", login.network).put("permissions", login.permissions ?: org.json.JSONObject()).toString()
        if (!login.network.equals(account.networkUrl, ignoreCase = true)) account.copyFrom(account.withNetworkUrl(login.network))
        account.setCustomization(app.ui.AppServices.customizationsProvider.get().createCustomization(config), config)
    }

    /** A sign-in failed: the pipe stops, and the screens hear the server's error (a two-factor request opens the code screen). */
    private fun failSignIn(account: Account2, error: app.net.LoginException, context: Any?, onFailure: (() -> Any?)?) {
        sessionProvider.get().config.stop()
        serverConnectedFlag.value = false
        connectionState.connected = false
        connectionState.isBackgroundMode = false
        logger.error("Can't sign in as ${account.username} (${error.code}: ${error.baseMessage})")
        signInPending = false
        signInInProgress = false
        // A server that asks for the two-factor code hands the sign-in to the code screen (event 173).
        if (error.code == 47) post(app.twofa.PacketMessage(error.extra, context as? app.auth.SignInContext, lastSignInMode, account))
        dispatch(app.event.AccountEvent(account, error.code, error.detail))
        post(app.events.SignedInEvent(account, false, context as? app.auth.SignInContext))
        onFailure?.invoke()
    }

    fun signInWithCurrentAccount() {
        signIn(account, null, lastSignInMode, false, null, null, null, null)
    }

    fun tryAutoLogin() {
        // A new process's session has no account yet: it takes the stored current one that can sign in.
        if (account == null && accountManager.getCurrent().isUsable()) account = accountManager.getCurrent()
        if (!signedIn && account != null) signInWithCurrentAccount()
    }

    /**
     * The connection figures of the sign-in that just ended, from the reconnection record of the
     * online state (see OnlineStateManager.createStatus): every failure was an attempt, and so was
     * the one that got through; the server is the supernode that the session is connected through.
     */
    fun signInStats(): SignInStats {
        val record = connectionState.currentStatus
        val supernode = sessionProvider.get().getSupernode()
        return SignInStats(
            (record?.countFailsSupernode ?: 0) + 1,
            record?.countFailsSupernode ?: 0,
            (record?.countFailsLoginServer ?: 0) + 1,
            record?.countFailsLoginServer ?: 0,
            record?.reconnectAttempts ?: 0,
            record?.supernodeConnectionType,
            record?.supernodePort?.takeIf { it != 0 } ?: supernode?.port ?: 0,
            supernode?.host
        )
    }

    /** Signs the current account in on its own once a sign-in step allows it (see tryAutoLogin). */
    val autoConnector = AutoConnector()

    inner class AutoConnector {
        fun start() {
            if (account == null && accountManager.getCurrent().isUsable()) account = accountManager.getCurrent()
            tryAutoLogin()
        }
    }

    /**
     * A status update for the account failed: after [delaySeconds] the account signs in again in
     * the same mode, unless it is no longer the current one or the session stopped meanwhile;
     * [onComplete] runs once the retry is under way.
     */
    fun retryStatusUpdate(account: Account2, delaySeconds: Int, onComplete: Runnable?, mode: SignInMode?, interactive: Boolean) {
        statusUpdating = true
        executor.postDelayed(Runnable {
            if (stopped || !account.matches(accountManager.getCurrent())) {
                statusUpdating = false
                return@Runnable
            }
            logger.info("Retrying status update")
            signIn(account, null, mode, interactive, null, null, null, null)
            onComplete?.run()
        }, delaySeconds * 1000L)
    }

    /**
     * Signs in with the server config that [configUrl] gives: the config is downloaded, the
     * account takes over its customization and login servers, and the sign-in goes on in [mode];
     * a failed download is reported to [callbacks], and the sign-in's end to their onStart
     * (signed in) or onStop (failed), as the config's completion task (TaskRunnable 5) hands them.
     */
    fun signInWithConfig(
        flags: Long,
        account: Account2,
        callbacks: app.ui.ActivityCallbacks,
        configUrl: String,
        mode: SignInMode?,
        context: app.auth.SignInContext?
    ) {
        setSigningIn(true)
        val config = app.core.NetworkConfig(null, false)
        config.downloadConfig(configUrl, object : app.ui.AuthErrorListener {
            override fun onErrorMessage(message: String) {
                postTask(Runnable {
                    setSigningIn(false)
                    val domains = app.ui.AppServices.customizationsProvider.get().createCustomization(message)
                    val updated = account.duplicate()
                    updated.setCustomization(domains, message)
                    updated.setDomains(domains.getDomains())
                    logger.info("Downloaded config, completing sign in now (flags $flags)")
                    callbacks.onConfigReady()
                    signIn(updated, null, mode, false, context, null, CallbackInvoker(callbacks, 0), CallbackInvoker(callbacks, 1))
                })
            }

            override fun onError(error: app.ui.AuthErrorType) {
                postTask(Runnable {
                    setSigningIn(false)
                    logger.error("Failed to download config from $configUrl ($error)")
                    callbacks.handleEvent(app.ui.LinkSource.UNKNOWN)
                })
            }
        }, true, null)
    }

    /**
     * A sign-in workflow of the given kind (a BaseCheck) on the session's queue: the session's account
     * signs out (TaskRunnable 15, under the check's flags), then runnable runs.
     */
    fun executeWithAccount(runnable: Runnable?, workflowType: Any?) {
        logger.info("Workflow $workflowType")
        val flags = app.ui.SessionFlags(accountManager.getCurrent(), config, settingsProvider.get() as? app.shifts2.ShiftManager, workflowType as app.ui.BaseCheck)
        postTask(app.account.TaskRunnable(this, account, runnable, flags, 15))
    }

    /** Signs out of the account: the session ends, and onComplete runs on the queue. */
    fun signOut(userRequested: Boolean, account: Account2?, keepAccount: Boolean, onComplete: Runnable?, flags: Any?) {
        isSigningOut = true
        logger.info("Signing out" + if (userRequested) " (user)" else "")
        // The sign-in's status (isSsoRequired) ends too, so the status notification reads signed out.
        connectionState.isPaused = false
        disconnect(userRequested, account, keepAccount, onComplete, flags)
        isSigningOut = false
    }

    fun signOutAccount(account: Account2?, onComplete: Runnable?, flags: Any?) {
        signOut(true, account, false, onComplete, flags)
    }

    /** Drops the connection and the signed-in state; onComplete runs on the queue afterwards. */
    fun disconnect(userRequested: Boolean, account: Account2?, keepAccount: Boolean, onComplete: Runnable?, flags: Any?) {
        disconnectState.message = if (userRequested) "signed out" else "disconnected"
        // The pipe stops, as a failed sign-in's does: the server takes the account offline.
        sessionProvider.get().config.stop()
        signInPending = false
        signInInProgress = false
        serverConnectedFlag.value = false
        setSignedIn(false)
        connectionState.connected = false
        sessionId = null
        if (!keepAccount && account != null && account === this.account) this.account = null
        if (onComplete != null) postTask(onComplete)
    }

    fun disconnect() {
        disconnect(false, account, true, null, null)
    }

    fun clearSession() {
        activeSession2 = null
        sessionId = null
    }

    fun setSession(session: HistoryLoader?) {
        activeSession2 = session
    }

    fun onSignInComplete() {
        signInPending = false
        signInInProgress = false
        // A reconnect that signed in is over, so that a later drop reconnects again.
        isReconnecting = false
        onFirstSignInDone()
    }

    fun notifySignedIn() {
        logger.info("Signed in as " + getUsername())
    }

    /** Stops the timer that reselects the default contact. */
    fun cancelDefaultContactTimer() {
        synchronized(backoffTimer) { defaultContactPending = false }
    }

    /** Whether the default contact waits to be selected again. */
    fun hasPendingDelay(): Boolean = defaultContactPending

    fun reselectDefaultContact() {
        selectDefaultContact(true)
    }

    /** Selects the default contact, when none is selected or when forced. */
    fun selectDefaultContact(force: Boolean) {
        defaultContactPending = false
        if (force || selection.getContact() == null) {
            selectContact(defaultContact ?: defaultContactTracker.defaultContact)
        }
    }

    /** The contact that is selected when the user selected none. */
    @JvmField @Volatile var defaultContact: Contact? = null
    @Volatile private var defaultContactPending = false

    fun setSilentMode(callActive: Boolean, foregroundVisible: Boolean, screenLocked: Boolean, idle: Boolean) {
        connectionState.callActive = callActive
        connectionState.foregroundVisible = foregroundVisible
        connectionState.screenLocked = screenLocked
        connectionState.isIdle = idle
        connectionState.updateOnlineState()
    }

    @JvmOverloads
    fun updateSleepState(force: Boolean = false) {
        if (force || !connectionState.foregroundVisible) connectionState.updateOnlineState()
    }

    fun resetTimer() {
        synchronized(lastActivityTime) { lastActivityTime.value = System.currentTimeMillis() }
    }

    /** Whether an app screen is in the foreground. */
    fun isAppInForeground(): Boolean = connectionState.foregroundVisible

    fun onAppKilled() {
        logger.info("App killed")
        stop()
    }

    /**
     * Whether the session runs without the server and keeps its lists in the account's settings:
     * disconnected while contacts are shown with the server away (as ClientActionTask checks it).
     */
    fun isStandalone(): Boolean = !isServerConnected() && contactsEnabledFlag.value

    /** Muting channel users, on while the settings show the mute entries (ConfigStore.hideMute). */
    @JvmField val userMuting: features.FeatureToggle = features.FeatureToggle { !settings.hideMute().getCurrentValue() }

    /** The emergency handler under the name that the button handlers use. */
    val emergency: EmergencyHandler
        get() = emergencyHandler

    /** The voice controller under the name that the button handlers use. */
    val messageManager: VoiceController
        get() = callManager

    /** The contacts of the current account, which are saved whenever the current account changes. */
    val contactSaver: app.contacts.ContactRepository
        get() = accountManager.getCurrent().contactRepository

    /**
     * A command that arrived on the connection ([fromPipe] when over TCP); whether it was handled.
     * A command that a restriction of the message service holds back is dropped. A voice message
     * ("message") opens the incoming session under the sender's message id, which its packets
     * (onPacketReceived) and its end ("message_end", with the packet count when known) name. An
     * ad-hoc group's invitation (conversation_invite) and change (conversation_update) go to the
     * adhoc service, on the task queue where the group's status is taken. The other commands that
     * carry a message (MessageFactory parses them: texts, alerts, images and locations) go to the
     * messenger's handler of their type. A command that carries an "error" is the answer to a
     * command of ours, and any other command the sender's request: the messenger's.
     */
    fun processCommand(fromPipe: Boolean, connection: app.net.Connection?, message: app.net.AudioMessage, json: org.json.JSONObject, local: Boolean): Boolean {
        val messenger = sessionProvider.get().messageStore
        val command = json.optString("command")
        if (messenger.processCommand(command, json)) return true
        val adhocs = sessionProvider.get().getCurrentStatus()
        if (command == "conversation_invite" && adhocs != null) return true.also { postTask { adhocs.parseName(json) } }
        if (command == "conversation_update" && adhocs != null) return true.also { message.clone().let { copy -> postTask { adhocs.handleIncoming(fromPipe, copy, json) } } }
        if (message.username.isNullOrEmpty() && processServerCommand(command, json)) return true
        if (json.has("error")) return true.also { messenger.processCommandResponse(fromPipe, message, json, command) }
        if (command !in MESSAGE_COMMANDS && command != "receipt") return true.also { messenger.dispatchCommand(fromPipe, message, json, command) }
        // The sender is resolved as SessionMessenger.processCommandRequest resolves it: a user
        // unless a known channel sent it or it names one; an unknown or unverified sender is dropped.
        val verified = app.clock.BoolRef(false)
        val contact = if (accountManager.getCurrent().contactRepository.findGroup(message.username) == null && json.optString("channel").isEmpty())
            (messenger as app.messaging.SessionMessenger).resolveUser(message, command, verified)
        else messenger.createChannelItem(fromPipe, message, json, command, verified)
        if (contact == null || !verified.value) return false
        // A receipt tells the status of a message sent to the contact; it is applied on the task queue.
        if (command == "receipt") return true.also { postTask(client.SessionRunnable(this, sessionId ?: return false, contact as? app.channel.ChatItem ?: return false,
            json.optString("for"), json.optString("id"), 1000 * json.optLong("ts"), json.optString("status"))) }
        if (command != "message" && command != "message_end") return (messenger as app.messaging.SessionMessenger)
            .receiveMessage(messageFactory.parse(json, contact, null, accountManager.getCurrent(), false) ?: return false)
        val messageId = json.optString("message_id").toIntOrNull() ?: return false
        if (command == "message_end") return callManager.createMessageSession(contact, messageId, true, json.optInt("size", -1)) != null
        val voice = messageFactory.parse(json, contact, null, accountManager.getCurrent(), false) as? voicemessages.IncomingVoiceMessage ?: return false
        return callManager.startSession(messageId, contact, voice.codecId, voice.codecHeader, voice.duration, voice.key as app.crypto.Cipher?, voice.uid, voice.uumid, voice.agc, voice.getAuthor()) != null
    }

    /**
     * A command of the server itself, which names no sender; whether it was one: a user's or a
     * channel's status goes to StatusHandler, a change of the contact list (its revision in ts) to
     * ContactTask, both on the task queue under the current session.
     */
    private fun processServerCommand(command: String, json: org.json.JSONObject): Boolean {
        val id = sessionId ?: return false
        val client = sessionProvider.get()
        when (command) {
            "status" -> postTask(StatusHandler(client).also { it.expectedId = client.getHost(); it.payload = json; it.account = accountManager.getCurrent() })
            "add_contact", "remove_contact", "block_contact", "unblock_contact", "edit_buddy_list", "edit_muted_list", "edit_list" ->
                postTask(ContactTask(this, id, command, json, json.optLong("ts")))
            else -> return false
        }
        return true
    }

    /** Parses the commands that carry messages (MessageFactory): voice, text, alert, image and location. */
    private val messageFactory = app.messaging.MessageFactory(app.compose.SwitchLambda(accountManager), logger, appProvider,
        Provider2 { app.ui.AppServices.codecFactoryProvider.get() }, Provider2 { app.ui.AppServices.cryptoProvider.get() })

    /** The session's roster (the contact list), under the name that the sign-in task uses. */
    fun roster(): ContactList = contactRepository

    /**
     * Asks the server for the profile that [request] names; [callback] runs on the callback
     * executor once the request ended. A request that names no contact asks for nothing.
     */
    fun loadProfile(request: app.roster.ProfileRequest, callback: Runnable?) {
        val contact = request.contact ?: return
        ProfilesRequest(sessionProvider.get(), arrayListOf(contact)).send(callbackExecutor, callback)
    }

    /** The conversation on screen, whose muted state follows the muted users (see BackgroundTask). */
    @JvmField val conversations = Conversations()

    /** Tells whether channel users are muted, from this session's contact list. */
    @JvmField val muteChecker: Provider2<MuteChecker> = MuteChecker(this).let { checker -> Provider2 { checker } }

    /** The profiles of the signed-in user and the contacts, as the last received list set them. */
    @JvmField val profiles: Provider2<ProfileList> = ProfileList().let { list -> Provider2 { list } }

    /** The scope of the latest profile task; a new one cancels it (see BackgroundTask). */
    @JvmField val profilesLauncher = LaunchedScope()

    /** The profiles that the server sent in this session, by name, account and type. */
    fun profileSource(): app.profile.ProfileStore = fileCache

    /**
     * Asks the server for the profile of [name] (a channel's when [channel] is set, else a user's),
     * or of [contacts] when given. A user on the contact list is first marked [authorized] or not,
     * and the list is then marked changed unless [silent] is set. [callback] runs on the callback
     * executor once the request ended.
     */
    fun requestProfiles(name: String?, authorized: Boolean, contacts: ArrayList<Contact>?, channel: Boolean, silent: Boolean, callback: app.profiles.ProfileCallback?) {
        val user = if (channel) null else contactRepository.findUser(name)
        if (user != null && user.isAuthorized() != authorized) {
            user.setAuthorized(authorized)
            if (!silent) contactRepository.notifyChanged()
        }
        val request = if (contacts != null) ProfilesRequest(sessionProvider.get(), contacts)
            else ProfilesRequest(sessionProvider.get(), name, if (channel) 1 else 0)
        request.send(callbackExecutor) { callback?.onProfilesLoaded(request.loaded) }
    }

    companion object {
        @Volatile private var firstSignIn = true

        /** The customization in use, which account requests such as a password change name. */
        @JvmStatic
        fun getCustomizations(): app.ui.AccountDomains =
            app.ui.AppServices.customizationsProvider.get().getCustomization()

        /** The commands that carry a message (MessageFactory parses them) and the end of a voice message. */
        private val MESSAGE_COMMANDS = setOf("message", "message_end", "text_message", "channel_text_message", "alert", "channel_alert", "image", "send_location")

        /** The wait before a dropped connection is tried again. */
        private const val RECONNECT_DELAY_SECONDS = 5

        /** Whether an app screen of the running session is in the foreground. */
        fun isAppInForeground(): Boolean = kotlin.reflect.d0_2.h?.connectionState?.foregroundVisible == true

        /**
         * Hands one changed history entry of the active history session on to the screens, the way
         * a loaded batch is handed on. Nothing happens when no history session is active.
         */
        @JvmStatic
        fun processMessage(session: ChatSession, entry: app.history5.BaseEntry) {
            val loader = session.activeSession2 ?: return
            loader.dispatchFlush(loader, arrayListOf(entry), ArrayList<app.history5.BaseEntry>(), ArrayList<app.history5.BaseEntry>())
        }

        /** Whether no sign-in has completed since the app started. */
        @JvmStatic
        fun isFirstSignIn(): Boolean = firstSignIn

        @JvmStatic
        fun onFirstSignInDone() {
            firstSignIn = false
        }
    }
}
