package helpers

import imaging.ImageRef

/**
 * Keeps shared images by key in memory. The cache holds one reference to each image it keeps,
 * and get hands out another one, which the caller releases when done.
 */
class ImageCache {
    private val images = HashMap<String, ImageRef>()

    /**
     * Keeps [image] under [key]. A null key or image is ignored; an image already kept under the
     * key is released and replaced unless [keepExisting] is set.
     */
    @Synchronized
    fun put(key: String?, image: ImageRef?, keepExisting: Boolean) {
        if (key == null || image == null) return
        val old = images[key]
        if (old === image || (old != null && keepExisting)) return
        image.acquire()
        images[key] = image
        old?.release()
    }

    /**
     * The image kept under [key], with a reference for the caller, or null. With [remove] the
     * cache also drops it.
     */
    @Synchronized
    fun get(key: String?, remove: Boolean): ImageRef? {
        if (key == null) return null
        val image = (if (remove) images.remove(key) else images[key]) ?: return null
        // A removed image hands the cache's own reference to the caller.
        if (!remove) image.acquire()
        return image
    }

    /** Releases and drops every kept image. */
    @Synchronized
    fun clear() {
        for (image in images.values) image.release()
        images.clear()
    }
}
