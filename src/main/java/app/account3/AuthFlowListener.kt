package app.account3

/**
 * Receives the end result of an authentication flow.
 */
interface AuthFlowListener {
    /** Notifies listener that the flow completed successfully. */
    fun onSucceeded()

    /** Notifies listener that the flow failed. */
    fun onFailure(error: ImportTimeoutTask, errorInfo: String? = null)
}
