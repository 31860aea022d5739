package news

/** The answer of a news check: the items since the last check, the server time and name. */
class NewsResult(
    val items: List<NewsItem>,
    /** The server time of this check, stored as the next check's starting point. */
    val timestamp: Long,
    val checkedName: String?
) : Iterable<NewsItem> {
    override fun iterator(): Iterator<NewsItem> = items.iterator()
}
