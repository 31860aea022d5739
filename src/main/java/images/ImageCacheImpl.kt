package images

import imaging.ImageRef

/**
 * The session's memory cache of contact images: it keeps at most [capacity] images, dropping
 * the least recently used one (and its reference) when full.
 */
class ImageCacheImpl(private var capacity: Int = 64) {
    private val images = LinkedHashMap<String, ImageRef>(16, 0.75f, true)

    /** Changes how many images are kept; the least recently used ones go when it shrinks. */
    @Synchronized
    fun setCapacity(capacity: Int) {
        this.capacity = maxOf(capacity, 1)
        trim()
    }

    /** Keeps [image] under [key], with a reference of the cache's own. */
    @Synchronized
    fun put(key: String, image: ImageRef) {
        image.acquire()
        images.put(key, image)?.release()
        trim()
    }

    /** The image kept under [key], with a reference for the caller, or null. */
    @Synchronized
    fun get(key: String): ImageRef? = images[key]?.also { it.acquire() }

    @Synchronized
    fun clear() {
        images.values.forEach { it.release() }
        images.clear()
    }

    private fun trim() {
        val iterator = images.entries.iterator()
        while (images.size > capacity && iterator.hasNext()) {
            val eldest = iterator.next()
            iterator.remove()
            eldest.value.release()
        }
    }
}
