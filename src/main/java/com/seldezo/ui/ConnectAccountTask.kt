/*
 * Runs as a no-argument function that creates an account from the host, username, token, password
 * and connection options, using ConnectionOptions.Seldezo when none are given. It then applies the
 * empty customization with an empty string and starts sign-in through the activity's sign-in
 * manager. Results go to the runner through a TaskCallbackWrapper built with the activity's main
 * handler and 1.
 */
package com.seldezo.ui

import account.ConnectionOptions
import app.auth.SignInContext
import app.ui.AppServices

class ConnectAccountTask(private val activity: SeldezoActivity, private val host: String?, private val username: String?, private val authToken: String?, private val password: String?, private val connectionOptions: ConnectionOptions?, private val runner: ActivityResultHandler, private val callback: SignInContext?) : () -> Unit {
    override fun invoke() {
        val sa: SeldezoActivityBase = activity
        val signInManager = activity.signInManager.get()
        // The provider's value is cast to AccountManager2, so any other type throws
        // ClassCastException here.
        val accountManager = sa.themeProvider.get() as app.account3.AccountManager2
        // SSO callers give no password; a missing token type is the app's own sign-in.
        val account = accountManager.createAccount(host, username, authToken, password, null, connectionOptions ?: ConnectionOptions.Seldezo)
        val customizations = AppServices.customizationsProvider.get() as app.ui.CustomizationProvider
        account.applyCustomization(customizations.emptyCustomization, "")
        val mainHandler = sa.mainHandler
        signInManager.trySignIn(account, TaskCallbackWrapper(mainHandler, runner, 1), null, callback)
    }
}
