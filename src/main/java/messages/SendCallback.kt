package messages

/**
 * Told how sending a message ended.
 */
interface SendCallback {
    /** The message was sent, or could not be sent when success is false. */
    fun complete(success: Boolean)

    /** The message was handed to the sender, which reports on from there. */
    fun finish()
}
