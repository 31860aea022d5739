package app.core2

/**
 * Recognizer state after the native transcriber was closed.
 */
object Closed : Listener
