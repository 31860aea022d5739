package account

import app.account3.Account2
import app.account3.AccountManager2
import app.account3.AccountSettings
import app.account3.AccountSettingsImpl
import app.crypto.CryptoEngine
import app.ui.KeyValueStore
import app.ui.LogSink
import app.ui.PlaybackBridge
import javax.inject.Inject
import javax.inject.Provider

/**
 * Keeps one settings object for each account, loaded from storage the first time that it is
 * asked for and kept until the account's settings are cleared. Accounts are told apart by user
 * name and network.
 */
class AccountSettingsProviderImpl @Inject constructor(
    private val log: LogSink,
    private val storage: KeyValueStore,
    private val scheduler: PlaybackBridge,
    private val crypto: CryptoEngine,
    private val accounts: Provider<AccountManager2>
) : app.account3.AccountSettingsProvider {
    private val settings = HashMap<String, AccountSettingsImpl>()

    private fun key(username: String?, networkUrl: String?): String = (username ?: "") + "\n" + (networkUrl ?: "")

    override val count: Int
        get() = synchronized(settings) { settings.size }

    override fun forAccount(account: Account2?): AccountSettings {
        val username = account?.username
        val networkUrl = account?.networkUrl
        synchronized(settings) {
            return settings.getOrPut(key(username, networkUrl)) {
                AccountSettingsImpl(log, storage, scheduler, crypto, false).apply { load(username, networkUrl) }
            }
        }
    }

    override fun clearFor(username: String?, networkUrl: String?) {
        val removed = synchronized(settings) { settings.remove(key(username, networkUrl)) }
        removed?.clearAll()
    }

    override fun forCurrent(): AccountSettings = forAccount(accounts.get().getCurrent())

    override fun create(): AccountSettings = AccountSettingsImpl(log, storage, scheduler, crypto, false)
}
