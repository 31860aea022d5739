package signin

import accounts.Account
import core.ConnectionInfo
import core.SignInError
import core.SignInOptions
import core.SignInRequest

/** Observes a client sign-in; the sign-in listener hands it on with the success and failure tasks that it posts. */
interface SignInObserver {
    /** The sign-in of [account] for [request] failed with [error]. */
    fun onSignInFailed(account: Account, request: SignInRequest, options: SignInOptions, error: SignInError)

    /** The sign-in of [account] for [request] over [connection] succeeded with the session [token]. */
    fun onSignInSucceeded(
        account: Account,
        connection: ConnectionInfo,
        token: String,
        request: SignInRequest,
        options: SignInOptions,
    )
}
