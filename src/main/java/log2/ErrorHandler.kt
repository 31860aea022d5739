/*
 * Passes a failure from a synchronous logger task to the logger's error listener, with the message
 * chosen by kind.
 */
package log2

class ErrorHandler(
    private val logger: FileLogger,
    private val kind: Int
) : (Throwable) -> Unit {
    override fun invoke(v: Throwable) {
        when (kind) {
            0 -> logger.errorListener?.invoke("Failed to dump persisting log entries", v)
            else -> logger.errorListener?.invoke("Failed to stop persisting logger", v)
        }
    }
}
