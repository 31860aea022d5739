package app.core2

/**
 * The model set-up state, under the name that FlowCollectorAdapter matches.
 */
typealias Initializing = SpeechState.Initializing
