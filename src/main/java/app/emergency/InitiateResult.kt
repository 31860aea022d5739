package app.emergency

/**
 * How an emergency countdown ended, as the emergency-initiated analytics event reports it
 * (outcome).
 */
enum class InitiateResult {
    /** The user sent the emergency before the countdown ran out. */
    SEND,
    /** The countdown ran out and the emergency was sent. */
    AUTOMATIC,
    /** The countdown was cancelled without the user, for example on sign-out. */
    AUTOMATIC_CANCEL,
    /** The user cancelled the countdown. */
    CANCEL;

    /** The outcome as analytics reports it, for example "automatic_cancel". */
    fun outcomeName(): String = name.lowercase()
}
