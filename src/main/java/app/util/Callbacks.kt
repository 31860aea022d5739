package app.util

/** Called when a task is done. */
typealias Callback = () -> Unit

/** Maps an event to a value, such as a setting to what a view shows. */
fun interface Callback1 {
    operator fun invoke(event: Any?): Any?
}
