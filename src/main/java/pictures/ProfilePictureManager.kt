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

    /** The key of a profile's picture: the signed-in user, the profile's kind (1 a channel, 0 a user) and its name. */
    fun keyOf(name: String, currentUser: String?, flags: Int): String = "$currentUser/$flags/$name"

    /**
     * Keeps the picture that [data] encodes for the profile [name] of the given kind (the memory
     * cache keeps no [timestamp]); data that decodes to no picture drops the kept one.
     */
    fun save(name: String, currentUser: String?, flags: Int, timestamp: Long, data: ByteArray?) {
        val key = keyOf(name, currentUser, flags)
        val picture = data?.let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (picture != null) put(key, picture) else remove(key)
    }

    /** Drops the kept picture of the profile [name] of the given kind. */
    fun delete(name: String, currentUser: String?, flags: Int) = remove(keyOf(name, currentUser, flags))
}
