package client

import core.SignInError

/**
 * Told how a sign-in attempt ended: with the session token, or with an error.
 */
interface SignInListener {
    fun onSignInSucceeded(token: String)
    fun onSignInFailed(error: SignInError)
}
