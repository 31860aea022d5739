package app.core2

/**
 * Recognizer state while audio is recorded: samples are kept, and the session can still be cancelled.
 */
object Cancelable : Listener
