package model

import app.contacts.ChannelContact
import app.contacts.Contact

/**
 * The base of the app's contacts (users and channels): what the message handlers report about a
 * sender in analytics, and the unread state that the contact list refreshes.
 */
abstract class BaseContact : Contact {

    /** The unread count when the state was last refreshed; -1 before the first refresh. */
    private var lastUnreadCount = -1

    /** The kind of sender for analytics: "channel" or "user". */
    fun analyticsFrom(): String = if (this is ChannelContact) "channel" else "user"

    /** The sender's name for analytics. */
    fun analyticsFromValue(): String? = name

    /** Reads the unread count again; true when it changed since the last refresh. */
    fun refreshUnreadState(): Boolean {
        val count = getUnreadCount()
        val changed = count != lastUnreadCount
        lastUnreadCount = count
        return changed
    }
}
