package history

import app.contacts.ChannelUser

/**
 * An item of a conversation's history, as display names and playlists see it: whether it was
 * sent or received, whether it belongs to a channel (and then which channel user sent it), the
 * name of the contact it belongs to, and its time in milliseconds.
 */
interface HistoryItem {
    fun isOutgoing(): Boolean

    fun isChannelMessage(): Boolean

    fun getChannelUser(): ChannelUser?

    fun getContactName(): String?

    fun getTime(): Long

    companion object {
        /** Orders history items from oldest to newest; anything else goes last. */
        @JvmStatic
        fun sortComparator(): Comparator<Any?> = Comparator { a, b ->
            val first = (a as? HistoryItem)?.getTime() ?: Long.MAX_VALUE
            val second = (b as? HistoryItem)?.getTime() ?: Long.MAX_VALUE
            first.compareTo(second)
        }
    }
}
