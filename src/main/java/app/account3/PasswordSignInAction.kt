package app.account3

import app.account.TaskRunnable
import app.net.ServerApi
import app.ui.SignInManager
import app.ui.TaskRunner
import app.onboarding.IntroFlowState

class PasswordSignInAction(
    val commandRunner: TaskRunner,
    val accounts: AccountManager2,
    val loginServerConnector: ServerApi,
    val signInManager: SignInManager,
    val loginCallback: IntroFlowState?,
): PasswordSignIn {
    /**
     * Posts the sign-in work to commandRunner instead of running it on the calling thread.
     */
    override fun invoke(password: String, onSuccess: () -> Unit, onFailure: (Int) -> Unit) {
        commandRunner.post(TaskRunnable(this,onFailure,password,onSuccess,29));
    }
}
