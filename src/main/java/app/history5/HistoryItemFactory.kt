package app.history5

import app.messages.MediaItem

/**
 * Creates a [CacheEntry] for a [MediaItem] and its optional raw data.
 */
interface HistoryItemFactory {
    /**
     * data may be null; implementations decide whether to use it.
     */
    fun create(message: MediaItem, data: ByteArray?): CacheEntry
}
