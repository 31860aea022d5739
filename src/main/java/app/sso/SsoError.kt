package app.sso

/** Why a single sign-on attempt failed. */
enum class SsoError {
    /** The user closed the sign-in tab. */
    UserCancelled,
    /** The user refused the app's access. */
    UserDenied,
    /** The identity provider rejected the credentials. */
    AuthFailed,
    /** The team has no single sign-on set up. */
    NoIntegration,
    /** The server did not accept the sign-in that the provider confirmed. */
    SignInFailed,
    /** No browser that supports custom tabs is installed. */
    CustomTabsUnavailable,
    /** The provider's answer could not be read. */
    InvalidResponse,
    Unknown;

    /** A short description of the failure for the log. */
    fun describe(): String = when (this) {
        UserCancelled -> "user cancelled"
        UserDenied -> "user denied access"
        AuthFailed -> "authentication failed"
        NoIntegration -> "no single sign-on integration"
        SignInFailed -> "sign in failed"
        CustomTabsUnavailable -> "custom tabs unavailable"
        InvalidResponse -> "invalid response"
        Unknown -> "unknown error"
    }
}
