package app.core2

/**
 * Recognizer state while the native transcriber processes audio.
 */
object Processing : Listener
