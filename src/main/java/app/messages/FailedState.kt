package app.messages

import app.account2.Account2
import app.account2.ButtonType
import app.contacts.ChannelUser
import app.contacts.Contact

interface FailedState {
    /**
     * Matches on contact plus subchannel, and both arguments may be null.
     */
    fun matches(contact: Contact?, subchannel: String?): Boolean

    fun getContact(): Contact?

    /** The same contact, under the name that the widgets read. */
    fun contact(): Contact? = getContact()

    /** The audio level of the talk as its session sends it, 0 while no session sends it. */
    fun state(): Int

    fun getChannelUser(): ChannelUser?

    fun getChannelName(): String?

    fun getEntry(): ContactEntry

    /**
     * getEntry is non-null, so the setter takes a non-null entry to keep that true.
     */
    fun setEntry(contactEntry: ContactEntry)

    fun getSubchannel(): String?

    fun getId(): Int

    fun getSource(): ButtonType

    fun getAttempts(): Int

    fun isConnecting(): Boolean

    fun isEncrypted(): Boolean

    fun getAccount(): Account2?

    /** The id of the button device that started the message (its account's id), or null. */
    fun getDeviceId(): String? = getAccount()?.id

    fun isRetryable(): Boolean

    fun isDelivered(): Boolean

    fun getIndex(): Int
}
