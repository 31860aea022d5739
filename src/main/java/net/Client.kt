package net

import app.bus.CodeEventSource
import app.contacts.ContactRepository
import app.history3.MessageStore
import app.messages.ServiceClient
import app.net.ClientSession
import app.plugins2.PlugIn
import images.ImageCacheImpl
import java.util.concurrent.Executor

/** A signed-in client session with its message environment and its worker threads. */
interface Client : ClientSession {
    fun environment(): Environment

    fun threads(): Threads

    /** Runs a task on the session's task queue, as postTask does. */
    fun post(task: Runnable) = postTask(task)

    /** The user name that the session is signed in with. */
    fun getCurrentUsername(): String? = getUsername()

    /** The contacts of the session's account. */
    fun contactList(): ContactRepository = getAccount().contactList()

    /** True while the session's account is signed in. */
    fun isSignedIn(): Boolean = getAccount().isSignedIn

    /**
     * The connection that the session runs on now, or null while it has none; a reconnect
     * replaces it, so holders compare it by identity.
     */
    val activeSession: client.Connection?

    /** The delivery state of the last message to each contact. */
    val deliveryStates: DeliveryStates

    /** True while the session is connected to its server. */
    fun isConnected(): Boolean

    /** Clears the session's state after a stop, so that a later start begins afresh. */
    fun reset()

    /** Drops the connection and connects again; immediate skips the retry delay. */
    fun reconnect(immediate: Boolean)

    /** The cache of contact profile images, sized by the application to the screen. */
    fun getImageCache(): ImageCacheImpl

    /** The plug-in of the session's own features, registered with the app's other plug-ins. */
    fun createPlugin(): PlugIn

    override fun getPlugInFactory(): app.plugins2.PlugInFactory = app.plugins2.PlugInFactory(::createPlugin)

    /** The device's charger was connected or disconnected. */
    fun onPowerChanged(connected: Boolean)

    /** The network changed: its type rank and name, and whether the device is connected. */
    fun onNetworkChanged(rank: Int, connected: Boolean, name: String?, immediate: Boolean)

    companion object {
        /** Tells [session] that the power state changed; the application calls it on the session's queue. */
        @JvmStatic
        fun onPowerChanged(session: Client, connected: Boolean) = session.onPowerChanged(connected)

        /** Tells [session] that the network changed; the application calls it on the session's queue. */
        @JvmStatic
        fun onNetworkChanged(session: Client, rank: Int, connected: Boolean, name: String?, immediate: Boolean) =
            session.onNetworkChanged(rank, connected, name, immediate)
    }

    /** The message side of a session: its history, account id and contacts. */
    interface Environment : ServiceClient {
        fun history(): MessageStore?

        fun accountId(): String?

        fun contactSet(): ContactRepository

        /** The session's event bus, under the name that the message handlers use. */
        fun events(): CodeEventSource = getEventBus()

        /** The recent entries of the session (its history store), under the name that the handlers use. */
        fun recents(): app.history.HistoryStore = getHistory()

        /** Runs a message task on the session's task queue. */
        fun execute(task: Runnable) = postTask(task)

        /** The log that tells alerts already taken in from new ones (see getContactDirectory). */
        fun alertFilter(): app.ui.ChatLog = getContactDirectory()
    }

    /** The executors that a session runs its work on. */
    interface Threads {
        fun background(): Executor
    }
}
