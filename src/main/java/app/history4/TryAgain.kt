/*
 * A load status with a main text and link text that permits retry.
 */
package app.history4

data class TryAgain(
    val mainText: String,
    val linkText: String,
): LoadStatus {
    override val isRetryable: Boolean
        get() = true
}
