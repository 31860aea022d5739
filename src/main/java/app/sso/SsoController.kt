package app.sso

import androidx.annotation.MainThread

/**
 * Interface for controlling SSO sessions in the UI
 */
interface SsoController {
    /**
     * Start authentication process
     */
    @MainThread
    fun authenticate(url: String, events: SsoEvents)

    /**
     * Start logout process
     */
    @MainThread
    fun unauthenticate(url: String, events: SsoEvents)

    /**
     * Called when the authentication URL is loaded
     */
    @MainThread
    fun onAuthenticateLoaded(url: String)

    /**
     * Called when the logout URL is loaded
     */
    @MainThread
    fun onUnauthenticateLoaded(url: String)

    /**
     * Called when authentication is cancelled
     */
    @MainThread
    fun cancelAuthentication()

    /**
     * Called when authentication succeeds
     */
    @MainThread
    fun authenticateSucceeded(payload: String)

    /**
     * Called when authentication fails
     */
    @MainThread
    fun onAuthenticateFailure(error: SsoError, errorInfo: String? = null)

    /** The failure under the name that the SSO redirect screen uses; the details are kept as text. */
    @MainThread
    fun authenticateFailed(error: SsoError, errorInfo: CharSequence?) = onAuthenticateFailure(error, errorInfo?.toString())

    /**
     * Called when logout succeeds
     */
    @MainThread
    fun unauthenticateSucceeded()

    /**
     * Called when logout fails
     */
    @MainThread
    fun onUnauthenticateFailure(error: SsoError, errorInfo: String? = null)
}
