package functions

/**
 * Receives a value, such as the disposable that a subscriber is handed.
 */
fun interface Consumer {
    fun accept(value: Any?)
}
