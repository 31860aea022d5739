package app.dispatch2

/**
 * The emergency settings of the configuration: the channel that an emergency goes to, how long
 * the emergency button must be held, and whether the emergency sound plays.
 */
interface DialogRequest {
    fun emergencyChannel(): ConfigEntry<String>

    /** Milliseconds. */
    fun emergencyButtonDelay(): ConfigEntry<Int>

    fun emergencySoundEnabled(): ConfigEntry<Boolean>
}
