package app.actions

/**
 * Tells whether the device is in a state where alert sounds are to stay silent.
 */
interface QuietMode {
    fun isActive(): Boolean
}
