package app.bluetooth

/**
 * The headset asked to play.
 */
object PlayIntent
