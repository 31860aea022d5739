package app.imagecache

/**
 * The memory cache of rendered icon bitmaps, keyed by the resource and how it was rendered.
 */
class BitmapCache : MemoryCache() {
    val bitmaps: HashMap<Any, Any?>
        get() = entries

    companion object {
        /** The key of one rendering of a resource. */
        @JvmStatic
        fun createKey(resId: Int, color: Int, outlineWidth: Float, outlineColor: Int, size: Int): String =
            "$resId:$color:$outlineWidth:$outlineColor:$size"
    }
}
