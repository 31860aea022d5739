package com.seldezo.ui

import accounts.Account
import client.SignInListener
import core.SignInError
import core.SignInOptions
import core.SignInRequest
import signin.SignInObserver

/**
 * Sign-in results run on the client's queue; [kind] picks the result. Kind 14 is a failed sign-in:
 * the error, with the account, request and options, goes on to the observer. [listener] is the
 * listener that posted it.
 */
class SignInTasks(
    @JvmField val listener: SignInListener,
    @JvmField val request: SignInRequest,
    @JvmField val account: Account,
    @JvmField val options: SignInOptions,
    @JvmField val observer: SignInObserver,
    @JvmField val error: SignInError,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            14 -> observer.onSignInFailed(account, request, options, error)
            else -> throw IllegalStateException("No sign-in task of kind $kind")
        }
    }
}
