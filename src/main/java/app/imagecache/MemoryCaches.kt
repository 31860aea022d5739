package app.imagecache

/**
 * The memory caches that are cleared when memory runs low: the rendered bitmaps.
 */
object MemoryCaches {
    @JvmField
    val instance: MemoryCache = ImageCache.cache
}
