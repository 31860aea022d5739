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
}
