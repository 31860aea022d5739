package news

/** A media news item as stored in the history, under [key] at the local [storedAt] time. */
data class NewsMediaEntry(val item: NewsItem, val key: String, val storedAt: Long)
