package app.core2

/**
 * The finished state under the name that the transcription stopper and FlowCollectorAdapter use.
 */
typealias AccountItemBase = FinishedState
