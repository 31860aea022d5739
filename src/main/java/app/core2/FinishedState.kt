package app.core2

/**
 * Recognizer state after a transcription ended: the state it followed and the text, null when
 * nothing was recognised.
 */
class FinishedState(val previous: CommandResult, val text: String?) : Listener
