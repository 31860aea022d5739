package newsstore

import news.NewsImageEntry

/** Stores image news items by their keys. */
open class NewsImageStore {
    private val entries = LinkedHashMap<String, NewsImageEntry>()

    /** Adds [entry]; returns false when an entry with its key is already stored. */
    @Synchronized
    open fun add(entry: NewsImageEntry): Boolean {
        if (entries.containsKey(entry.key)) return false
        entries[entry.key] = entry
        return true
    }

    @Synchronized
    fun get(key: String): NewsImageEntry? = entries[key]

    @Synchronized
    fun all(): List<NewsImageEntry> = entries.values.toList()
}
