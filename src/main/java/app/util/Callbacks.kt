package app.util

/** Called when a task is done. */
typealias Callback = () -> Unit

/** Maps an event to a value, such as a setting to what a view shows. */
interface Callback1 : (Any?) -> Any?
