package app.core2

/**
 * Recognizer state with the model loaded and nothing recorded: a transcription may start.
 */
object SpeechRecognizerIdle : Listener
