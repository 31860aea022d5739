package app.zenvovo

import app.account3.AccountPresets

class SessionStarter(
    private val plugin: SsoCredentialsPlugin,
    private val username: String,
    private val authToken: String,
    private val authSecret: String
) {

    fun start() {
        // Without an MDA client, no account is created.
        if (plugin.mdaClient == null) return
        val environment = plugin.environment
        val database = environment.database
        val account = database.createAccount(
            username,
            authToken,
            authSecret,
            null,
            null,
            AccountPresets.Seldezo
        )

        // The account gets its server and is enabled before it is handed to the logger.
        account.setServer(environment.groups.defaultName(), "")
        account.setEnabled(true)
        environment.logger.addAccount(account)
    }
}
