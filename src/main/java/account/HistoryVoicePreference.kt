package account

import app.dispatch2.ConfigStore

/**
 * How many voice messages an account keeps in its history.
 */
class HistoryVoicePreference(manager: AccountManager2, private val server: ServerAccount) :
    ValuePreference<Int>("HistoryVoiceSize", manager, server, 256) {

    /** The user sets it on the history settings screen: it is never fixed there. */
    override fun isDefault(): Boolean = false

    override fun read(store: ConfigStore): Int = server.historyVoiceSize

    override fun write(store: ConfigStore, value: Int) {
        server.historyVoiceSize = value
        manager.updateAccount(server)
    }
}
