package id

/** The navigator of the single sign-on flow, as the SSO login view model is handed it. */
typealias IdentityProvider = SignInNavigator
