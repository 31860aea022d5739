package app.core2

/**
 * The ready status, under the name that FlowCollectorAdapter matches.
 */
typealias Ready = RecognitionStatus.Ready
