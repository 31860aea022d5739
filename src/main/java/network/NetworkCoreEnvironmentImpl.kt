package network

import app.account3.Account2
import app.account3.AccountManager2
import app.bus.CodeEventSource
import app.clock.TimeSource
import app.contacts.Contact
import app.contacts.Group2
import app.crypto.Cipher
import app.crypto.CryptoKeys
import app.crypto.PublicKey2
import app.dispatch2.ConfigStore
import app.function.Callback1
import app.history3.MessageStore
import app.inject.Provider2
import app.jobs.PushController
import app.messages.ServiceClient
import app.net.Channel
import app.net.ClientSession
import app.net.ConnectionManager
import app.net.ConnectionManager2
import app.net.QosMonitor
import app.net.ServerApi
import app.net.Transport
import app.profile.Profile
import app.profile.ProfileCache
import app.session.ChannelAlertRequest
import app.session.SendItem
import app.session.SubscribeRequest
import app.ui.Address2
import app.ui.AppController
import app.ui.LogSink
import app.ui.OnlineStateManager
import app.ui.PlaybackBridge
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

/**
 * The signed-in network session (bound as NetworkCoreEnvironment): it runs the session's network
 * tasks one at a time on its own queue, hands the TCP and the other connection loops to the two
 * network cores, and reaches the account, the message environment, the server link and the stores
 * through the collaborators that it is given.
 *
 * The transport, the account's keys and addresses, the server link and the recents list are handed
 * in through providers, read the first time that they are used.
 */
class NetworkCoreEnvironmentImpl(
    private val logSink: LogSink,
    override val wakeLock: PlaybackBridge,
    override val accountManager: AccountManager2,
    private val timeSource: TimeSource,
    private val onlineState: OnlineStateManager,
    private val settings: ConfigStore,
    private val eventBus: CodeEventSource,
    /** The message environment (ServiceClient). */
    private val messageEnvironmentProvider: Provider2<*>,
    /** The message store of the signed-in account (MessageStore). */
    private val messageStoreProvider: Provider2<*>,
    /** The push controller (PushController). */
    private val pushProvider: Provider2<*>,
    /** The app controller, which holds the persisting profile cache (AppController). */
    private val appControllerProvider: Provider2<*>,
    /** The queue that TCP connection loops run on. */
    private val tcpCore: ConnectionManager,
    /** The queue that the other connection loops run on. */
    private val udpCore: ConnectionManager,
    private val qosMonitor: QosMonitor,
    /** The connection loops' transport (Transport). */
    private val transportProvider: Provider2<*>,
    /** The keys and addresses of the session's account (ConnectionManager2). */
    private val preferencesProvider: Provider2<*>,
    /** The login and API server link (ServerApi). */
    private val serverApiProvider: Provider2<*>,
    /** The recents list of the session's account (recentlist.Recents). */
    private val recentsProvider: Provider2<*>,
    /** The adhoc groups' service (AdhocService). */
    private val adhocServiceProvider: Provider2<*>,
    /** The dispatch plug-in's call events (CallDispatcher, a CallEventListener). */
    private val callEventsProvider: Provider2<*>,
) : net.Client {

    /** Runs the session's network tasks one at a time, in the order they were posted. */
    private val taskQueue = ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue()).apply {
        allowCoreThreadTimeOut(true)
    }

    /** The id of the running service's session (see ChatSession.updateSession). */
    override val sessionId: String?
        get() = kotlin.reflect.d0_2.h?.sessionId

    /** The connection cookie that the subscribe requests send; a new one for each session. */
    @Volatile
    override var displayName: String? = UUID.randomUUID().toString()
        private set

    @Volatile
    private var lastActivity = timeSource.elapsedRealtime()

    @Volatile
    private var supernodes: List<Address2> = emptyList()

    /** The longest delay that the supernode allows between the session's requests. */
    @Volatile
    private var timeoutMs = 0L

    @Volatile
    private var rank = 0

    @Volatile
    private var currentChannel: Contact? = null

    /** Counts the changes to the contacts that the session reported (the "cr" of the status update). */
    private val revision = AtomicLong()

    /** Whether each contact (by id) is online, as the status updates reported it. */
    private val presence = ConcurrentHashMap<String, Boolean>()

    /** The users authorized in each channel (by channel name; "" for none). */
    private val authorizedUsers = ConcurrentHashMap<String, MutableSet<String>>()

    /** The users whose invites wait, as the last status update listed them. */
    @Volatile
    private var pendingInvites: List<String> = emptyList()

    override val config: Transport
        get() = transportProvider.get() as Transport

    override val preferences: ConnectionManager2
        get() = preferencesProvider.get() as ConnectionManager2

    override val messageStore: ServiceClient
        get() = messageEnvironmentProvider.get() as ServiceClient

    override val callState: CryptoKeys?
        get() = getAccount().keys

    override fun getLastActivity(): Long = lastActivity

    override val isIdle: Boolean
        get() = onlineState.isIdle

    override val avatarStore: PushController
        get() = pushProvider.get() as PushController

    override val settingsStore: ProfileCache
        get() = (appControllerProvider.get() as AppController).getPersistingProfileCache()

    override val recents: recentlist.Recents
        get() = recentsProvider.get() as recentlist.Recents

    override fun postTask(task: Runnable) {
        lastActivity = timeSource.elapsedRealtime()
        taskQueue.execute {
            try {
                task.run()
            } catch (e: Exception) {
                logSink.logError("Network task failed", e)
            }
        }
    }

    override fun getSessionQueueSize(): Int = taskQueue.queue.size

    override fun getLogger(): LogSink = logSink

    override fun getAccount(): Account2 = accountManager.getCurrent()

    override fun getServerApi(): ServerApi = serverApiProvider.get() as ServerApi

    override fun getNotifications(): app.calls2.CallEventListener = callEventsProvider.get() as app.calls2.CallEventListener

    override fun getUsername(): String? = getAccount().username

    override fun getAccountId(): String? = getAccount().id

    override fun getLoginName(): String? = getAccount().username

    /**
     * The signed-in user's name: the sign-in manager hands it out as the current user name, and the
     * requests and the status handler capture it, so that an answer that comes after a switch to
     * another account is dropped.
     */
    override fun getHost(): String? = getUsername()

    override fun getServer(): String? = getServerLocation()?.host

    override fun getPhone(): String? = getAccount().deviceId

    override fun getStatusMessage(): String? = getAccount().getStatusMessage()

    override fun getProfile(): Profile = getAccount().profile

    override fun getVoiceCall(): MessageStore? = messageStoreProvider.get() as MessageStore?

    override fun getStatusInfo(): ClientSession.StatusInfo = statusInfo

    override fun currentSession(): ClientSession.ContactRecords = contactRecords

    /** Drops a removed contact's waiting invite and presence from what this session keeps. */
    private val contactRecords = object : ClientSession.ContactRecords {
        override fun removePending(name: String?) {
            if (name != null) pendingInvites = pendingInvites.filterNot { Contact.namesEqual(it, name) }
        }

        override fun removeStatus(id: String?) {
            if (id != null) presence.remove(id)
        }
    }

    override fun getProfileStore(): CodeEventSource = eventBus

    override fun getContactsStore(): CodeEventSource = eventBus

    override fun getHistory(): ClientSession.History = history

    override fun getKeyManager(): ClientSession.KeyManager = keyManager

    override fun getSupernode(): Address2? = supernodes.firstOrNull()

    /** The server of the signed-in account. */
    override fun getServerLocation(): Address2? = getAccount().serverUrl.takeIf { it.isNotEmpty() }?.let { Address2(it) }

    override fun getOwnAddress(): Address2? = config.getAddresses().firstOrNull()

    override fun getLocations(): List<Address2> = ArrayList(config.getAddresses())

    override fun getSupernodes(): List<Address2> = supernodes

    override fun setSupernodes(supernodes: List<Address2>) {
        this.supernodes = ArrayList(supernodes)
    }

    override fun setTimeout(timeoutMs: Long) {
        this.timeoutMs = timeoutMs
    }

    override fun getRevision(): Long = revision.get()

    override fun getRank(): Int = rank

    override fun setRetryDelay(rank: Int) {
        this.rank = rank
    }

    /** Online (2) once signed in and connected, connecting (1) while signed in only. */
    override fun getStatus(): Int = when {
        onlineState.isReady() -> 2
        onlineState.isConnecting() -> 1
        else -> 0
    }

    /** In channel mode while a channel is current on the session. */
    override fun isChannelMode(): Boolean = currentChannel != null

    /** Active while the account is signed in on this session. */
    override fun isActive(): Boolean = onlineState.isSignedIn()

    override fun getConnection(): ConnectionManager = tcpCore

    override fun getActiveConnection(): ConnectionManager = udpCore

    override fun getQosMonitor(): QosMonitor = qosMonitor

    override fun getCurrentStatus(): app.contacts.AdhocService? = adhocServiceProvider.get() as app.contacts.AdhocService?

    /** The longest voice message that may be kept while offline: the voice message limit, in ms. */
    override fun getOfflineDurationLimit(): Long = (settings.getMaxVoiceDuration().value as Number).toLong() * 1000L

    override fun getAuthToken(): String? = getAccount().authToken

    /** The public key of the signed-in account, or null when it has none. */
    override fun getPublicKey(): PublicKey2? = getAccount().keys?.getPublicKey()

    override fun sendAlert(alert: Boolean, contact: Contact?) {
        val alerter = messageStore.getAlerter()
        if (alert) {
            alerter.alertNewNotice(contact)
        } else {
            alerter.alertNotice(contact)
        }
    }

    /**
     * Keeps whether the contact can be reached (a status with its key came in, or a channel went
     * offline) and tells of a change; its status stays as its status update set it (busy stays busy).
     */
    /** Marks whether the session holds the contact's key (a user's from his status, a channel's): a user with one can join group conversations. */
    override fun setContactAvailable(contact: Contact, available: Boolean) {
        (contact as? app.channel.ChatItem)?.keyAvailable = available
        statusInfo.add(contact, available, true)
    }

    override fun leaveChannel(channel: Contact) {
        presence.remove(channel.getId())
        authorizedUsers.remove(channel.name ?: "")
        if (currentChannel === channel) {
            currentChannel = null
        }
        statusInfo.notifyChanged(channel)
    }

    override fun notifyContactChanged(contact: Contact) {
        statusInfo.notifyChanged(contact)
    }

    override fun setCurrentChannel(contact: Contact?) {
        currentChannel = contact
    }

    override fun getChannel(account: Account2, name: String): Channel {
        val contact = account.contactList().findChannel(name) ?: app.channel.Channel(name)
        var failure: String? = null
        val request = object : SubscribeRequest(this, contact) {
            override fun logFailure(item: SendItem, message: String?) {
                failure = message ?: ""
                super.logFailure(item, message)
            }
        }
        request.start()
        val error = failure ?: return Channel.Success
        return when {
            error == "read error" || error == "send error" || error == "unrecognized response" -> Channel.ErrorNetwork
            error.contains("not found", true) || error.contains("not exist", true) || error.contains("unknown", true) -> Channel.ErrorDoesNotExist
            else -> Channel.ErrorNotAllowed
        }
    }

    /** Sends the channel's new alert level to the server; the callback gets whether it was taken. */
    override fun setChannelAlerts(channel: Group2, alertType: Int, callback: Callback1?) {
        val target = channel as? app.channel.Channel
        val accepted = if (target == null) {
            logSink.error("Channel alerts cannot be set for $channel")
            false
        } else {
            val request = ChannelAlertRequest(this, target, alertType)
            request.start()
            !request.failed && request.errorMessage == null
        }
        if (accepted) {
            statusInfo.notifyChanged(channel)
        }
        callback?.invoke(accepted)
    }

    /** Keeps the profiles in the persisting cache, the signed-in user's own in the account, and tells the listeners that they changed. */
    override fun onProfilesLoaded(profiles: ArrayList<*>?, raw: List<*>?, local: Boolean, modifiedAt: String?) {
        val cache = settingsStore
        profiles?.forEach { entry ->
            val profile = entry as? Profile ?: return@forEach
            // A user's profile goes by the user name as its other name (its name is the full name).
            val name = profile.getAlternateName()
            if (!profile.isChannel() && Contact.namesEqual(name, getUsername())) profile.copyTo(getProfile())
            val contact = messageStore.resolveContact(name)
            if (!local) {
                cache.putProfile(name, if (contact?.isChannel() == true) 1 else 0, profile)
            }
            if (contact != null && contact.applyProfile(profile)) {
                statusInfo.notifyChanged(contact)
            }
        }
        statusInfo.refresh()
    }

    /** Keeps the settings as the account's server config and has the transport read its connection settings again. */
    override fun load(settings: JSONObject) {
        getAccount().setServerConfig(settings.toString())
        config.reload()
    }

    /**
     * The session's plug-in, which the plug-in factory hands out: it starts the dispatch plug-in (the
     * call events' call tracker), and on stop stops that plug-in and ends the session.
     */
    override fun createPlugin(): app.plugins2.PlugIn {
        val dispatch = getNotifications().getCallTracker()
        return object : app.plugins2.PlugIn {
            override fun start(environment: app.plugins2.PlugInEnvironment, onComplete: () -> Unit) = dispatch.start(environment, onComplete)

            override fun stop() {
                dispatch.stop()
                this@NetworkCoreEnvironmentImpl.stop()
            }
        }
    }

    /** The message environment, as the message handlers read it. */
    override fun environment(): net.Client.Environment = messageStore as net.Client.Environment

    override fun threads(): net.Client.Threads = threads

    /** The session's background work runs on its task queue. */
    private val threads = object : net.Client.Threads {
        override fun background(): java.util.concurrent.Executor = taskQueue
    }

    @Volatile
    private var connection: SessionConnection? = null

    /** One object for each pipe of the transport, so that a reconnect gives a new one. */
    private class SessionConnection(val id: String) : client.Connection

    override val activeSession: client.Connection?
        get() {
            if (!config.isRunning()) {
                return null
            }
            val id = System.identityHashCode((config as? app.net.ServerConnection)?.tcpPipe).toString()
            synchronized(this) {
                return connection?.takeIf { it.id == id } ?: SessionConnection(id).also { connection = it }
            }
        }

    override val deliveryStates = net.DeliveryStates()

    /** Whether the transport's pipe (or its UDP socket) is read now; isConnectedToServer would break the pipe. */
    override fun isConnected(): Boolean = config.isRunning()

    /** Forgets the supernodes, channels, presence, invites and retry rank of the last session. */
    override fun reset() {
        supernodes = emptyList()
        currentChannel = null
        presence.clear()
        authorizedUsers.clear()
        pendingInvites = emptyList()
        timeoutMs = 0L
        rank = 0
        connection = null
    }

    override fun reconnect(immediate: Boolean) {
        if (immediate) {
            config.reconnectNow()
        } else {
            config.reconnect()
        }
    }

    /** The profile images' cache; the application sets its capacity from the screen height. */
    private val imageCache = images.ImageCacheImpl()

    override fun getImageCache(): images.ImageCacheImpl = imageCache

    /** On battery the transport saves power; on the charger it does not. */
    override fun onPowerChanged(connected: Boolean) {
        config.setPowerSaving(!connected)
    }

    /** Keeps the network's rank for the retries; a network that comes back reconnects, a lost one pauses. */
    override fun onNetworkChanged(rank: Int, connected: Boolean, name: String?, immediate: Boolean) {
        logSink.info("Network changed to " + name + " (rank " + rank + ", connected " + connected + ")")
        setRetryDelay(rank)
        if (connected) {
            config.resume()
            reconnect(immediate)
        } else {
            config.pause()
        }
    }

    /** Ends the session: stops the transport and cancels the queued tasks; a next one gets a new cookie. */
    override fun stop() {
        onlineState.signedIn = false
        onlineState.connected = false
        displayName = UUID.randomUUID().toString()
        taskQueue.queue.clear()
        config.stop()
        tcpCore.cancelAll()
        udpCore.cancelAll()
        qosMonitor.reset()
        supernodes = emptyList()
        currentChannel = null
    }

    /** Reports the contacts' status changes to the contacts, the message environment and the session's listeners (the screens). */
    private val statusInfo = object : ClientSession.StatusInfo {
        override fun add(contact: Contact, online: Boolean, notify: Boolean) {
            val before = presence.put(contact.getId(), online)
            if (notify && before != online) {
                notifyChanged(contact)
            }
        }

        override fun addAuthorizedUser(name: String?, authorized: Boolean, channel: String?) {
            if (name == null) {
                return
            }
            val users = authorizedUsers.getOrPut(channel ?: "") { ConcurrentHashMap.newKeySet() }
            val changed = if (authorized) users.add(name) else users.remove(name)
            if (changed) {
                refresh()
            }
        }

        override fun notifyChanged(contact: Contact) {
            revision.incrementAndGet()
            contact.notifyChanged()
            messageStore.notifyChanged()
            // As the session's tasks report a contact's change (ChannelJoinTask): a channel's Join or Leave redraws its page.
            kotlin.reflect.d0_2.h?.dispatch(app.event.ContactSetEvent(contact, true, false, onlineState.isThrottled))
        }

        override fun notifyInvitesChanged(invites: List<app.chat.ProfileInfo>) {
            pendingInvites = invites.mapNotNull { it.name }
            refresh()
        }

        override fun notifyRoleChanged(contact: Contact) = notifyChanged(contact)

        override fun updateChannel(contact: Contact) = notifyChanged(contact)

        override fun refresh() {
            messageStore.notifyChanged()
        }

        override fun refreshAll() {
            revision.incrementAndGet()
            getContacts().forEachContact { it.notifyChanged() }
            messageStore.notifyChanged()
        }
    }

    /** Hands out request ids and keeps the contacts' presence. */
    private val history = object : ClientSession.History {
        private val ids = AtomicLong(timeSource.currentTimeMillis())

        override fun nextId(): Long = ids.incrementAndGet()

        override fun removeChannel(contact: Contact) = leaveChannel(contact)

        override fun updateContactPresence(contact: Contact, changed: Boolean) {
            lastActivity = timeSource.elapsedRealtime()
            if (changed) {
                statusInfo.notifyChanged(contact)
            }
        }

        override fun onMessageSent(request: Any?, messageId: Int, contact: Contact, recipient: Address2?, tcp: Boolean, sendPublicKey: Boolean, rid: Long, uid: String?) {
            lastActivity = timeSource.elapsedRealtime()
            logSink.info("Message " + messageId + " reached " + contact + " at " + (if (tcp) "TCP " else "UDP ") + recipient?.format(true) + " (rid " + rid + ", uid " + uid + ")")
            presence[contact.getId()] = true
            if (sendPublicKey) {
                keyManager.createKey(contact)
            }
            // The talk that waits for its connect request connects to the recipient.
            (kotlin.reflect.d0_2.h?.messageManager as? app.session.MessageManagerImpl)?.onConnectSent(request, recipient, tcp, sendPublicKey, rid, uid)
        }
    }

    /** The contacts' keys, as the server link hands them out. */
    private val keyManager = object : ClientSession.KeyManager {
        override fun getVersion(): Int = getServerApi().getProtocolVersion()

        override fun getLocationKey(location: Address2): PublicKey2? = getServerApi().getAddressKey(location)

        override fun createKey(contact: Contact): PublicKey2? = getServerApi().getKeyForContact(contact)
    }
}
