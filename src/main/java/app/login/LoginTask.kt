package app.login

import app.ui.AccountService
import app.ui.AppServices
import app.zenvovo.SsoCredentialsPlugin

/**
 * Signs in with the credentials that the MDA client holds, once the old accounts are removed: they
 * go to the managed-config sign-in, as credentials from an app config would. Kind 1 is the sign-in
 * after the credentials were read.
 */
class LoginTask(
    private val plugin: SsoCredentialsPlugin,
    private val username: String,
    private val password: String,
    private val network: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        (AppServices.mdmConfigManagerProvider.get() as AccountService)
            .signIn(username, password, network, null, null, false)
    }
}
