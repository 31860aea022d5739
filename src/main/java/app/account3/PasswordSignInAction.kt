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
    /** Whether the device has a network to sign in over. */
    val network: app.core.NetworkState get() = app.core.NetworkState.DEFAULT

    /** Refuses a password that is not the account's own. */
    val passwordValidator = PasswordValidator()

    /** Signs the account in again; a failure is handed on to the failure callback. */
    val signIn: (account.Account, functions.Callback, functions.Callback1) -> Unit = { account, onSuccess, onFailure ->
        signInManager.signIn(account as Account2, null, app.ui.SignInMode.NORMAL, null, { onSuccess.invoke() }, { onFailure.invoke(null) })
    }

    class PasswordValidator {
        /** Throws with code 2, the invalid current password, unless [password] is the account's. */
        @Throws(app.net.ProtocolException2::class)
        fun validate(password: String, account: Account2) {
            if (!account.matchesCredentials(account.networkUrl, account.username, password)) {
                throw app.net.ProtocolException2(2, "invalid password", null, false)
            }
        }
    }

    /**
     * Posts the sign-in work to commandRunner instead of running it on the calling thread.
     */
    override fun invoke(password: String, onSuccess: () -> Unit, onFailure: (Int) -> Unit) {
        commandRunner.post(TaskRunnable(this,onFailure,password,onSuccess,29));
    }
}
