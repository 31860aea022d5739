package app.login

import app.zenvovo.SsoCredentialsPlugin

/**
 * Signs in with the credentials that the MDA client holds, once the old accounts are removed:
 * the account of that user on that network is reused, or created with the app's customization.
 * Kind 1 is the sign-in after the credentials were read.
 */
class LoginTask(
    private val plugin: SsoCredentialsPlugin,
    private val username: String,
    private val password: String,
    private val network: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        val environment = plugin.environment
        val accounts = environment.database
        val account = accounts.get(username, network)
            ?: accounts.create(username, password, network, environment.groups.getCustomization())
        environment.logger.signIn(account, null, null, null)
    }
}
