package news

/** An image news item as stored in the history, under [key] at the local [storedAt] time. */
data class NewsImageEntry(
    val channel: String?,
    val imageUrl: String,
    val key: String,
    val time: Long,
    val storedAt: Long,
    val id: Long
)
