package news

/** Orders news items oldest first, then by id. */
class NewsItemComparator : Comparator<NewsItem> {
    override fun compare(a: NewsItem, b: NewsItem): Int {
        val byTime = a.time.compareTo(b.time)
        return if (byTime != 0) byTime else a.id.compareTo(b.id)
    }
}
