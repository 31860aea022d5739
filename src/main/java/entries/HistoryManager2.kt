package entries

/**
 * Retry limits of history items: how many times an outgoing item of a content type is sent again
 * before it is shown as failed.
 */
object HistoryManager2 {
    /** Content types of history items. */
    const val TYPE_VOICE = 1
    const val TYPE_IMAGE = 8
    const val TYPE_LOCATION = 512
    const val TYPE_TEXT = 4096

    /** Voice messages are live and go stale; images are large uploads; text is cheap to resend. */
    private const val VOICE_RETRIES = 3
    private const val IMAGE_RETRIES = 5
    private const val TEXT_RETRIES = 10
    private const val DEFAULT_RETRIES = 3

    @JvmStatic
    fun maxRetriesForType(type: Int): Int = when (type) {
        TYPE_VOICE -> VOICE_RETRIES
        TYPE_IMAGE -> IMAGE_RETRIES
        TYPE_TEXT -> TEXT_RETRIES
        else -> DEFAULT_RETRIES
    }
}
