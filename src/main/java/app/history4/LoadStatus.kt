/*
 * The closed set of load states, each telling whether retrying applies.
 */
package app.history4

sealed interface LoadStatus {
    val isRetryable: Boolean
}
