package app.ui

/** Called with the result of an ad hoc channel task: the channel that was made, or null. */
typealias Callback1 = (Any?) -> Unit
