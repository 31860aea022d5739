package app.imagecache

/**
 * A cache held in memory that is emptied when the system runs low on memory. Users lock entries
 * around each change.
 */
open class MemoryCache {
    @JvmField
    val entries: HashMap<Any, Any?> = HashMap()
}
