package news

/** One news item of the feed: a media clip or an image, posted to a channel. */
data class NewsItem(
    val id: Long,
    val channel: String?,
    /** When the item was published, in milliseconds. */
    val time: Long,
    val title: String?,
    val mediaUrl: String?,
    val imageUrl: String?
)
