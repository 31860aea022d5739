/*
 * A loading status that carries text and offers no retry.
 */
package app.history4

data class InProgress(
    val text: String,
) : LoadStatus {
    override val isRetryable: Boolean
        get() = false
}
