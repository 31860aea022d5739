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

    /** How many requests are pending. */
    val pendingCount: Int
        get() = synchronized(items) { items.size }
}
