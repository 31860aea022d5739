/*
 * Builds cache entries for media items. A FeedItem becomes a PayloadRequest carrying the data, its
 * expiry, kind 2 and priority 1. Any other message becomes a plain CacheEntry, and the data is
 * dropped.
 */
package app.messages2

import app.history5.CacheEntry
import app.history5.HistoryItemFactory
import app.messages.MediaItem

class MessageMapper : HistoryItemFactory {
    override fun create(message: MediaItem, data: ByteArray?): CacheEntry {
        if (message is FeedItem) {
            val entry = PayloadRequest(message)
            entry.payload = data
            entry.expires = message.expiry
            entry.kind = 2
            entry.setPriority(1)
            return entry
        }
        return CacheEntry(message)
    }

    companion object {
        val INSTANCE = MessageMapper()
    }
}
