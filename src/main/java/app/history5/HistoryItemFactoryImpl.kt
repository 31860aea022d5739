package app.history5

import app.messages.MediaItem

/**
 * Factory that wraps a MediaItem in a CacheEntry; the raw data is not used.
 */
object HistoryItemFactoryImpl : HistoryItemFactory {
    /**
     * Returns a new entry per call; the byte array is never read.
     */
    override fun create(message: MediaItem, data: ByteArray?): CacheEntry =
        CacheEntry(message)
}
