package app.messages

/**
 * Told how a send of an existing history entry ended: onSent on success, onResult(false) on
 * failure.
 */
interface BaseEntryRef {
    fun onResult(success: Boolean)

    fun onSent()
}
