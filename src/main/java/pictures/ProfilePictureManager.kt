package pictures

import android.graphics.Bitmap
import android.util.LruCache

/** Keeps the most recently used profile pictures of one size in memory, by profile key. */
open class ProfilePictureManager(maxEntries: Int = 64) {
    private val cache = LruCache<String, Bitmap>(maxEntries)

    fun get(key: String): Bitmap? = cache.get(key)

    fun put(key: String, picture: Bitmap) {
        cache.put(key, picture)
    }

    fun remove(key: String) {
        cache.remove(key)
    }

    fun clear() {
        cache.evictAll()
    }

    /** Sets how many pictures are kept; the least recently used ones beyond it are dropped. */
    fun setCacheSize(maxEntries: Int) {
        cache.resize(maxEntries)
    }
}
