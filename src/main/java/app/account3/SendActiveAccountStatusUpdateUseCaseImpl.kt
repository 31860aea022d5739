/*
 * Each invocation only asks the sign-in manager to refresh the account's status.
 */
package app.account3

import app.ui.SignInManager
import javax.inject.Inject

class SendActiveAccountStatusUpdateUseCaseImpl @Inject constructor(
    private val signInManager: SignInManager
) : SendActiveAccountStatusUpdateUseCase {
    override fun invoke() {
        signInManager.refreshStatus()
    }
}
