package app.net

import app.account3.Account2
import app.account3.AccountManager2
import app.bus.CodeEventSource
import app.contacts.Contact
import app.crypto.CryptoKeys
import app.crypto.PublicKey2
import app.history3.MessageStore
import app.messages.ServiceClient
import app.profile.Profile
import app.ui.Address2
import app.ui.LogSink
import app.ui.PlaybackBridge

/**
 * The signed-in network session: who is signed in, which server it talks to, the stores and keys
 * it uses, and the queue that its network tasks run on.
 */
interface ClientSession : app.ui.AudioTransport {
    /** The session id; tasks posted under an older id do nothing. */
    val sessionId: String?

    /** The connection settings and counters that the connection loops share. */
    val config: Transport

    /** The keys and addresses of this session's own account. */
    val preferences: ConnectionManager2

    /** The message environment that stores and reports the messages of this session. */
    val messageStore: ServiceClient

    /** The key pair that packets of this session are signed with, if any. */
    val callState: CryptoKeys?

    /** The keys that the session's requests are sealed with ([callState]). */
    fun getKeyRing(): CryptoKeys? = callState

    /** The connection settings ([config]), under the name that the supernode subscribe reads them by. */
    fun getConnectionSettings(): Transport = config

    /** When the session was last active (the idle timeouts count from it). */
    fun getLastActivity(): Long

    /** Holds the device awake while the work it is given runs. */
    val wakeLock: PlaybackBridge

    val accountManager: AccountManager2

    /** The network of the session's account: what the analytics that it reports are kept for. */
    fun getClient(): String = accountManager.active.networkUrl ?: ""

    /** Whether the session is idle, so the longer idle timeouts apply. */
    val isIdle: Boolean

    /** The push controller whose token the subscribe request sends. */
    val avatarStore: app.jobs.PushController

    /** The connection cookie of this session. */
    val displayName: String?

    /** The profiles kept across sessions. */
    val settingsStore: app.profile.ProfileCache

    /** The recents list of the session's account, which takes new and changed items. */
    val recents: recentlist.Recents

    /** The id of the connection that the session's transport runs on now. */
    fun getConnectionId(): String = config.getConnectionId()

    /** Runs a network task on the session's queue. */
    fun postTask(task: Runnable)

    /** How many network tasks wait on the session's queue. */
    fun getSessionQueueSize(): Int

    fun getLogger(): LogSink

    /** Hands out a new packet parser for each reply that a connection loop reads. */
    fun getRequests(): app.inject.Provider2<AudioMessage> = app.inject.Provider2 { PacketParser(getLogger()) }

    fun getAccount(): Account2

    /** The contacts of the session's account. */
    fun getContacts(): app.contacts.ContactRepository = getAccount().contactList()

    /** What the session's service offers (see ServiceClient.Features). */
    fun getFeatures(): ServiceClient.Features = messageStore.getFeatures()

    fun getServerApi(): ServerApi

    /** The dispatch plug-in's call events (CallDispatcher): the channel status hands it the channels' calls. */
    fun getNotifications(): app.calls2.CallEventListener

    fun getUsername(): String?

    fun getAccountId(): String?

    fun getLoginName(): String?

    fun getHost(): String?

    /** The host of the server that the session signed in at. */
    fun getServer(): String?

    fun getPhone(): String?

    fun getStatusMessage(): String?

    fun getProfile(): Profile

    /** The message store of the signed-in account. */
    fun getVoiceCall(): MessageStore?

    /** Where the contacts' status changes are reported. */
    fun getStatusInfo(): StatusInfo

    /** Where the session posts its events for the screens. */
    fun getProfileStore(): CodeEventSource

    /** Makes the plug-in of the session's own features, which the app's start registers. */
    fun getPlugInFactory(): app.plugins2.PlugInFactory

    fun getContactsStore(): CodeEventSource

    fun getHistory(): History

    fun getKeyManager(): KeyManager

    /** The supernode that the session is connected through, if any. */
    fun getSupernode(): Address2?

    fun getServerLocation(): Address2?

    fun getOwnAddress(): Address2?

    fun getLocations(): List<Address2>

    fun getSupernodes(): List<Address2>

    fun setSupernodes(supernodes: List<Address2>)

    fun setTimeout(timeoutMs: Long)

    fun getRevision(): Long

    fun getRank(): Int

    fun setRetryDelay(rank: Int)

    /** The connection state: 0 offline, 1 connecting, 2 and above online. */
    fun getStatus(): Int

    /** The connection state as the connection loops read it, for the priority of their connections. */
    val state: Int get() = getStatus()

    fun isChannelMode(): Boolean

    fun isActive(): Boolean

    /** The queue that TCP connection loops run on. */
    fun getConnection(): ConnectionManager

    /** The queue that the other connection loops run on. */
    fun getActiveConnection(): ConnectionManager

    fun getQosMonitor(): QosMonitor

    /** The service that keeps the adhoc groups, which the status updates of adhocs go to. */
    fun getCurrentStatus(): app.contacts.AdhocService?

    fun getOfflineDurationLimit(): Long

    fun getAuthToken(): String?

    fun getPublicKey(): PublicKey2?

    /** Tells the user that something happened to the contact; alert chooses the sound. */
    fun sendAlert(alert: Boolean, contact: Contact?)

    fun setContactAvailable(contact: Contact, available: Boolean)

    fun leaveChannel(channel: Contact)

    fun notifyContactChanged(contact: Contact)

    fun setCurrentChannel(contact: Contact?)

    /** Sends a subscribe request for the named channel to the login server. */
    fun getChannel(account: Account2, name: String): Channel

    fun setChannelAlerts(channel: app.contacts.Group2, alertType: Int, callback: app.function.Callback1?)

    /**
     * Hands on the profiles that a request loaded (or found in the local store, when [local] is set)
     * to the session's listeners; [raw] holds the unparsed entries, if any.
     */
    fun onProfilesLoaded(profiles: ArrayList<*>?, raw: List<*>?, local: Boolean, modifiedAt: String?)

    /** [onProfilesLoaded], under the name that the profiles request calls. */
    fun readIndex(profiles: ArrayList<*>?, raw: List<*>?, local: Boolean, modifiedAt: String?) =
        onProfilesLoaded(profiles, raw, local, modifiedAt)

    /** Applies server settings given as JSON. */
    fun load(settings: org.json.JSONObject)

    fun stop()

    /** The status changes of contacts that the session reports. */
    /**
     * What the session keeps of its contacts: the users whose invites wait and the contacts'
     * statuses (see ContactTask, which drops those of a removed contact).
     */
    fun currentSession(): ContactRecords

    interface ContactRecords {
        /** Drops the waiting invite of the user with this name (ContactList.pendingFor). */
        fun removePending(name: String?)

        /** Drops the status kept for the contact with this id (ContactList.statusFor). */
        fun removeStatus(id: String?)
    }

    interface StatusInfo {
        fun add(contact: Contact, online: Boolean, notify: Boolean)
        fun addAuthorizedUser(name: String?, authorized: Boolean, channel: String?)
        fun notifyChanged(contact: Contact)
        /** The invites that wait for a user (ContactRepository.getMessagesFor) were sent or changed. */
        fun notifyInvitesChanged(invites: List<app.chat.ProfileInfo>)
        fun notifyRoleChanged(contact: Contact)
        fun updateChannel(contact: Contact)
        fun refresh()
        fun refreshAll()
    }

    /** The session's record of ids and contacts' presence. */
    interface History {
        /** A new id for an outgoing request, never handed out before in this session. */
        fun nextId(): Long
        fun removeChannel(contact: Contact)
        fun updateContactPresence(contact: Contact, changed: Boolean)
        /**
         * A message request reached the contact at [recipient] (over TCP when [tcp] is set, with the
         * contact's public key asked for when [sendPublicKey] is set); [rid] and [uid] are what the
         * server gave the message.
         */
        fun onMessageSent(request: Any?, messageId: Int, contact: Contact, recipient: Address2?, tcp: Boolean, sendPublicKey: Boolean, rid: Long, uid: String?)
    }

    /** The keys that messages to contacts are wrapped with. */
    interface KeyManager {
        fun getVersion(): Int
        fun getLocationKey(location: Address2): PublicKey2?
        fun createKey(contact: Contact): PublicKey2?
    }
}

/** The recents list of the session's account ([ClientSession.recents], under its Java name). */
fun ClientSession.getRecents(): recentlist.Recents = recents

/**
 * The server config that [ClientSession.load] keeps for the session's account, as the service's
 * event handler reads it (Java's getConfig() is [ClientSession.config], the transport).
 */
fun ClientSession.getConfig(): app.account3.ServerConfig = getAccount().getServerConfig()
