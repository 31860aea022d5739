package client

import accounts.Account
import core.ConnectionInfo
import core.SignInOptions
import core.SignInRequest
import signin.SignInObserver

/**
 * The success of a sign-in, run on the client's queue: hands the session token, with the account,
 * connection, request and options, on to the observer. [listener] is the listener that posted it.
 */
class SignInSuccessTask(
    @JvmField val listener: SignInListener,
    @JvmField val account: Account,
    @JvmField val connection: ConnectionInfo,
    @JvmField val token: String,
    @JvmField val request: SignInRequest,
    @JvmField val options: SignInOptions,
    @JvmField val observer: SignInObserver,
) : Runnable {
    override fun run() {
        observer.onSignInSucceeded(account, connection, token, request, options)
    }
}
