package signin

/**
 * The step of the SSO sign-in screen: entering the network name, authenticating in the browser,
 * falling back to the password sign-in, or leaving the screen.
 */
enum class SsoState {
    EnterNetworkName,
    SsoAuthenticate,
    SeldezoWorkSignIn,
    Exit
}
