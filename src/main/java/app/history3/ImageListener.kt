package app.history3

/**
 * Asks for the image of a history message, by the message's id; refresh fetches it again even
 * when a copy is kept.
 */
interface ImageListener {
    fun requestImage(id: String?, refresh: Boolean)

    /** Whether the image of the message with this id is still wanted. */
    fun needsLoading(id: String?, refresh: Boolean): Boolean

    /** Hands over an image that was found in the cache: its bytes, whether it is the large copy, and its file. */
    fun onImageLoaded(id: String?, data: ByteArray?, large: Boolean, path: String)
}
