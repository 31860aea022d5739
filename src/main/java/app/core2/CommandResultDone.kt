package app.core2

/**
 * Recognizer state after the transcription was stopped and the Whisper session dropped.
 */
object CommandResultDone : Listener
