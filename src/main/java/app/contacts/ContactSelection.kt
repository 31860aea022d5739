package app.contacts

import client.SelectionSource
import contacts.SelectionChange

/**
 * The selected contact, with the subchannel and channel user picked in it, and whether the
 * selection is locked against changes.
 */
interface ContactSelection {
    fun getContact(): Contact?
    fun isLocked(): Boolean
    /** The contact, or null once it no longer exists. */
    fun getValidContact(): Contact?
    /** The selected subchannel, or "" for none. */
    fun getSubchannel(): String
    fun getChannelUser(): ChannelUser?
    fun getChannelUserName(): String?
    fun getUserStatus(): Int
    fun getSource(): SelectionSource?
    fun isSameAs(selection: ContactSelection?): Boolean
    fun matches(contact: Contact?, subchannel: String?, user: ChannelUser?): Boolean
    fun isSubchannel(name: String?): Boolean
    fun isSubSelection(): Boolean
    /** Replaces the selection; the result holds the previous contact and whether it changed. */
    fun select(contact: Contact?, subchannel: String?, user: ChannelUser?, source: SelectionSource?): SelectionChange
    fun copy(): ContactSelection
}
