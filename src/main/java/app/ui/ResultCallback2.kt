/*
 * Callback that reports an operation's success or failure, without a result value.
 */
package app.ui

interface ResultCallback2 {
    fun onSuccess()

    fun onFailure()
}
