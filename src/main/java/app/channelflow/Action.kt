/*
 * Declares a no-argument, no-result operation that implementers run through invoke.
 */
package app.channelflow

interface Action {
    fun invoke()
}
