package app.core2

/**
 * Recognizer state while the recorded audio is transcribed.
 */
object CommandResultOk : Listener
