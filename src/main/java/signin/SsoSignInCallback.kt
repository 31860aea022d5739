package signin

import app.account3.Account2

/**
 * SsoSignInCallback completes the SSO sign-in, first handing the previous account
 * to the view model's account action when requested.
 */
class SsoSignInCallback(private val viewModel: SsoSignInViewModel, private val account: Account2, private val clearOnSuccess: Boolean): () -> Unit {
    override fun invoke() {
        // The previous account goes to accountRepository only when clearOnSuccess is set.
        // Completion is signalled in both cases.
        if (clearOnSuccess) {
            viewModel.accountRepository.invoke(account, null, null)
        }
        viewModel.signInNavigator.onSignInComplete()
    }
}
