package app.core2

/**
 * A state of the speech recognizer, as SpeechRecognizer publishes it and FlowCollectorAdapter
 * maps it onto the manager's states.
 */
interface Listener : CommandResult
