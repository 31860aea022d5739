package app.history3

/**
 * Asks for the image of a history message, by the message's id; refresh fetches it again even
 * when a copy is kept.
 */
interface ImageListener {
    fun requestImage(id: String?, refresh: Boolean)
}
