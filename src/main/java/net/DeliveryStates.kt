package net

import app.contacts.Contact

/**
 * The delivery state of the last message sent to each contact, as the session last heard it from
 * the server. The conversation's delivery timer reads it to report a delayed message once per
 * state.
 */
class DeliveryStates {
    private val states = HashMap<Contact, DeliveryState>()

    /** The state of the last message to the contact, or null while none is known. */
    @Synchronized
    fun find(contact: Contact): DeliveryState? = states[contact]

    /** Keeps the state as the one of the last message to the contact. */
    @Synchronized
    fun put(contact: Contact, state: DeliveryState) {
        states[contact] = state
    }

    /** Forgets the contact's state, once its message was delivered or the contact is gone. */
    @Synchronized
    fun remove(contact: Contact) {
        states.remove(contact)
    }
}

/**
 * The delivery of one message: its id, its type (1 voice, 2 alert, 8 image, 512 location,
 * 4096 text) and whether the server forwarded it without delay.
 */
class DeliveryState(val messageId: String?, val type: Int, private val noDelay: Boolean) {
    fun isNoDelay(): Boolean = noDelay

    /** Tells one state from another: the same message in the same delivery gives the same key. */
    fun stateKey(): String = "$messageId:$type:$noDelay"
}
