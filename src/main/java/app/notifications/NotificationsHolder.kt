package app.notifications

import app.chat.ChannelSession

/**
 * The pending requests that the notifications screen lists. Readers lock on items.
 */
class NotificationsHolder {
    @JvmField
    val items: MutableList<ChannelSession> = ArrayList()

    fun add(item: ChannelSession) {
        synchronized(items) {
            if (!items.contains(item)) items.add(item)
        }
    }

    fun remove(item: ChannelSession) {
        synchronized(items) { items.remove(item) }
    }

    /** The contact request of the named user was answered on the user's profile. */
    fun remove(name: String) {
        synchronized(items) { items.removeAll { it is app.chat.ContactRequest && it.label.equals(name, ignoreCase = true) } }
    }

    /** How many requests are pending. */
    val pendingCount: Int
        get() = synchronized(items) { items.size }
}
