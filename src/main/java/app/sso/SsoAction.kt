package app.sso

/** What a single sign-on browser tab was opened for: signing in, or signing out. */
enum class SsoAction {
    Authenticate,
    Unauthenticate
}
