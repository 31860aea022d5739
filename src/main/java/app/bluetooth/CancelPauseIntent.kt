package app.bluetooth

/**
 * The headset's request is not known.
 */
object CancelPauseIntent
