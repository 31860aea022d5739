package app.messages

/**
 * Told how a location send ended: onResult after an attempt, onSkipped when nothing was sent.
 */
interface LocationCallback {
    fun onResult(success: Boolean)

    fun onSkipped()
}
