package model

import app.channel.ChatItem
import app.channel.GroupContact
import app.contacts.ChannelContact
import app.contacts.Contact
import app.history3.MessageItem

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

    /** The newest history entry known for the contact; null before one has arrived. */
    private var latestEntry: MessageItem? = null

    fun getLatestEntry(): MessageItem? = latestEntry

    fun setLatestEntry(entry: MessageItem?) {
        latestEntry = entry
    }

    /** Keeps item as the latest entry unless the one held is newer; true when it changed. */
    fun updateLatestItem(item: MessageItem): Boolean {
        val current = latestEntry
        if (current === item || current != null && current.time > item.time) return false
        latestEntry = item
        return true
    }

    /** The newest entry that waits for the user (see MessageItem.isUserRequested); null before one. */
    private var unreadEntry: MessageItem? = null

    fun getUnreadEntry(): MessageItem? = unreadEntry

    /** Keeps item as the unread entry unless the one held is newer; true when it changed. */
    fun updateUnreadItem(item: MessageItem): Boolean {
        val current = unreadEntry
        if (current === item || current != null && current.time > item.time) return false
        unreadEntry = item
        return true
    }

    /** True while a change of this kind (1 add, 2 remove, 3 rename, ...) is sent and unanswered. */
    fun hasPendingOperation(operation: Int): Boolean = this is GroupContact && hasAction(operation)

    /**
     * Pending false ends the change of this kind and puts back the value that it replaced. A
     * change starts only with that value (ChatItem.pendingChange), so true changes nothing here.
     */
    fun setPendingOperation(operation: Int, pending: Boolean) {
        if (!pending && this is ChatItem) endAction(operation, false)
    }
}
