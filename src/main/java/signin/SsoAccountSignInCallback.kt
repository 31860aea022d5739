package signin

import app.account3.Account2
import app.sso.SsoError

/**
 * Ends the full sign-in that an SSO account needed: on success the previous account is first
 * handed to the view model's account action when requested, then the sign-in completes; on a
 * failure the SSO screen shows the failed sign-in.
 */
class SsoAccountSignInCallback(
    private val viewModel: SsoSignInViewModel,
    private val account: Account2,
    private val clearOnSuccess: Boolean
) : SignInListener() {
    override fun onSuccess() {
        if (clearOnSuccess) {
            viewModel.accountRepository.invoke(account, null, null)
        }
        viewModel.signInNavigator.onSignInComplete()
    }

    override fun onFailure() {
        viewModel.onSignInResult(SsoError.SignInFailed, null)
    }
}
