package app.sso

/**
 * A successful logout arrives as onSuccess with an empty payload.
 */
interface SsoEvents {
    /**
     * Indicates that the SSO operation succeeded
     */
    fun onSuccess(payload: String)

    /**
     * Indicates that the SSO operation failed
     */
    fun onSsoFailure(error: SsoError, errorInfo: String? = null)
}
