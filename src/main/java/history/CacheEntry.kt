package history

/** A history entry that the image cache indexes (see app.history5.CacheEntry). */
typealias CacheEntry = app.history5.CacheEntry
