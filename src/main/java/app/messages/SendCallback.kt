package app.messages

/**
 * Told how a send ended: onSent with the count of recipients on success, onResult(false) on
 * failure.
 */
interface SendCallback {
    fun onResult(success: Boolean)

    fun onSent(count: Int)

    /** The send failed; noRecipient tells that nobody could receive it. */
    fun onFailure(noRecipient: Boolean = false) = onResult(false)

    /** Kept to be sent once online; reported like a send to count recipients. */
    fun onStored(count: Int) = onSent(count)

    /** The send ended; success false is a failure (the form that the message tasks call). */
    fun complete(success: Boolean) = onResult(success)

    /** The message was kept for a later send, as for one recipient. */
    fun finish() = onStored(1)
}
