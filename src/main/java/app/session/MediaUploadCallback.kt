package app.session

/**
 * The media uploads of one chat session: the results of its image uploads are applied through
 * it, to the session that started them.
 */
class MediaUploadCallback(@JvmField val controller: ChatSession) {

    /** The session under the name that the upload tasks read it by. */
    val client: ChatSession get() = controller
}
