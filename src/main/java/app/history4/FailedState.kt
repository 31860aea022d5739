/*
 * A failed status that carries its text and is never successful or retryable.
 */
package app.history4

data class FailedState(val text: String) : TextState, LoadStatus {

    override fun isSuccess(): Boolean = false

    override val isRetryable: Boolean
        get() = false

    override fun toString(): String = "Failed(text=$text)"
}
