/*
 * Relays both sign-in outcomes to the client by wrapping each one in a task that is handed to
 * client.post. Each task carries the account, request, options and observer captured at
 * construction.
 */
package app.newconversations

import accounts.Account
import client.Client
import client.SignInListener
import client.SignInSuccessTask
import com.seldezo.ui.SignInTasks
import core.ConnectionInfo
import core.SignInError
import core.SignInOptions
import core.SignInRequest
import signin.SignInObserver

/**
 * Posts sign-in results to the client.
 */
class ClientSignInListener(
    private val client: Client,
    private val account: Account,
    private val connection: ConnectionInfo,
    private val request: SignInRequest,
    private val options: SignInOptions,
    private val observer: SignInObserver
) : SignInListener {

    override fun onSignInFailed(error: SignInError) {
        // The failure task carries the error but not the connection or a token. The success task
        // below carries the connection and token instead.
        client.post(SignInTasks(this, request, account, options, observer, error, 14))
    }

    override fun onSignInSucceeded(token: String) {
        client.post(SignInSuccessTask(this, account, connection, token, request, options, observer))
    }
}
