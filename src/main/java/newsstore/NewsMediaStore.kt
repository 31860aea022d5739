package newsstore

import news.NewsMediaEntry

/** Stores media news items by their keys. */
open class NewsMediaStore {
    private val entries = LinkedHashMap<String, NewsMediaEntry>()

    /** Adds [entry]; returns false when an entry with its key is already stored. */
    @Synchronized
    open fun add(entry: NewsMediaEntry): Boolean {
        if (entries.containsKey(entry.key)) return false
        entries[entry.key] = entry
        return true
    }

    @Synchronized
    fun get(key: String): NewsMediaEntry? = entries[key]

    @Synchronized
    fun all(): List<NewsMediaEntry> = entries.values.toList()
}
