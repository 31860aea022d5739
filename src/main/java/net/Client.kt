package net

import app.bus.CodeEventSource
import app.contacts.ContactRepository
import app.history3.MessageStore
import app.messages.ServiceClient
import app.net.ClientSession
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

    /** The message side of a session: its history, account id and contacts. */
    interface Environment : ServiceClient {
        fun history(): MessageStore?

        fun accountId(): String?

        fun contactSet(): ContactRepository

        /** The session's event bus, under the name that the message handlers use. */
        fun events(): CodeEventSource = getEventBus()

        /** Runs a message task on the session's task queue. */
        fun execute(task: Runnable) = postTask(task)
    }

    /** The executors that a session runs its work on. */
    interface Threads {
        fun background(): Executor
    }
}
