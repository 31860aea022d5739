package app.messages

/**
 * Told when a piece of work is done, and whether it succeeded.
 */
interface Callbacks {
    fun onDone()

    fun onResult(success: Boolean)
}
