package app.account3

import androidx.annotation.MainThread
import app.auth.SignInContext

/**
 * Drives one authentication flow in an external page and reports the result to a listener.
 */
interface AuthFlow {
    /** Cancels the authentication flow. */
    @MainThread
    fun cancel()

    /** Indicates if the flow is in progress. */
    val isNavigating: Boolean

    /** Optional sign-in context. */
    var signInContext: SignInContext?

    @MainThread
    fun open(url: String, events: AuthFlowListener, signInContext: SignInContext? = null)

    /**
     * Called when a page finishes loading; it does not end the flow.
     */
    @MainThread
    fun onLoaded(url: String)

    @MainThread
    fun onSucceeded()

    /**
     * errorInfo may be null when there is no extra detail.
     */
    @MainThread
    fun onFailure(error: ImportTimeoutTask, errorInfo: String? = null)
}
