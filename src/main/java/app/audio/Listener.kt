package app.audio

/**
 * Hears of audio setting changes.
 */
interface Listener {
    /** The value used while the setting is on and nothing is stored yet. */
    val fallbackValue: Int

    /** The value used while the setting is off. */
    val disabledValue: Int
}
