package signin

import app.signin.SignInSsoFragmentState

/**
 * The step of the SSO sign-in screen: entering the network name, authenticating in the browser,
 * falling back to the password sign-in, or leaving the screen. [page] is what the SSO sign-in
 * fragment shows or does for the step.
 */
enum class SsoState(val page: SignInSsoFragmentState) {
    EnterNetworkName(SignInSsoFragmentState.SHOW_FIRST),
    SsoAuthenticate(SignInSsoFragmentState.SHOW_SECOND),
    SeldezoWorkSignIn(SignInSsoFragmentState.PROCEED),
    Exit(SignInSsoFragmentState.FINISH)
}
