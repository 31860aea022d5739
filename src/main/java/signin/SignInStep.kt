package signin

/**
 * The steps of the sign-in screen's flipper, in the order of its pages.
 */
enum class SignInStep {
    EnterNetworkName,
    SsoAuthenticate,
    SeldezoWorkSignIn,
    Exit
}
