/*
 * Wraps a nullable Kotlin callback as a Runnable, and kind decides whether a null callback is
 * skipped or treated as an error.
 */
package app.history2

class CallbackRunnable(
    val callback: (() -> Any?)?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0, 7, 8, 9 and any other unlisted kind call the callback with !!, so a null
            // one throws NullPointerException. Kinds 1 to 6 skip a null callback.
            0 -> callback!!()
            1 -> callback?.invoke()
            2 -> callback?.invoke()
            3 -> callback?.invoke()
            4 -> callback?.invoke()
            5 -> callback?.invoke()
            6 -> callback?.invoke()
            7 -> callback!!()
            8 -> callback!!()
            9 -> callback!!()
            else -> callback!!()
        }
    }
}
