package app.bluetooth

/**
 * The headset asked to stop.
 */
object TextMessageIntent
