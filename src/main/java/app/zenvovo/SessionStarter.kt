/*
 * Creates, enables and registers one account from a username, token and secret through the
 * plugin's environment, and does nothing if plugin.mdaClient is null. The secondary constructor
 * looks the plugin up in the host and throws IllegalStateException when none is found. Used as a
 * suspend function value, invoke ignores its scope and runs start directly.
 */
package app.zenvovo

import app.account3.AccountPresets

class SessionStarter(
    private val plugin: SsoCredentialsPlugin,
    private val username: String,
    private val authToken: String,
    private val authSecret: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * A credentials sign-in that the sign-in manager launches: the user's account on the network,
     * with the password, made through the app's SSO credentials plug-in.
     */
    constructor(signInManager: app.signin.SignInManager2, network: String, user: String, password: String) : this(
        com.seldezo.platform.plugins.Plugins.get().getHost().findPlugIn(SsoCredentialsPlugin::class.java)
            ?: throw IllegalStateException("No SSO credentials plug-in to sign in with"),
        user, password, network
    )

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = start()

    fun start() {
        if (plugin.mdaClient == null) return
        val environment = plugin.environment
        val database = environment.database
        // After creation the account is given the default group's name as its server, then
        // enabled, then passed to the logger, in that order.
        val account = database.createAccount(
            username,
            authToken,
            authSecret,
            null,
            null,
            AccountPresets.Seldezo
        )

        account.setServer(environment.groups.defaultName(), "")
        account.setEnabled(true)
        environment.logger.addAccount(account)
    }
}
