package app.messages

/**
 * Told how a location send ended: onResult after an attempt, onSkipped when nothing was sent. The
 * location send tasks report through SendCallback, where a send to any recipients is a success.
 */
interface LocationCallback : SendCallback {
    override fun onResult(success: Boolean)

    override fun onSent(count: Int) = onResult(true)

    fun onSkipped()
}
