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
    Unknown
}
