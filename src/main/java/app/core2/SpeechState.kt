package app.core2

/**
 * Recognizer states of the model set-up.
 */
sealed interface SpeechState : Listener {
    /** The model is being loaded; the manager shows it as BondInvoker. */
    object Initializing : SpeechState
}
