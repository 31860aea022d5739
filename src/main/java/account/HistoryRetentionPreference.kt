package account

import app.dispatch2.ConfigStore

/**
 * How long an account keeps its history. While history is protected, or the account may not
 * create history, the stored retention stays as it is and cannot be changed here.
 */
class HistoryRetentionPreference(
    manager: AccountManager2,
    private val server: ServerAccount,
    @JvmField val protect: BooleanPreference?,
    @JvmField val create: BooleanPreference?
) : ValuePreference<Int>("HistoryRetention", manager, server, -2) {

    private fun locked(): Boolean = protect?.value == true || create?.value == true

    override fun read(store: ConfigStore): Int = server.historyRetention

    override fun write(store: ConfigStore, value: Int) {
        if (locked()) return
        server.historyRetention = value
        manager.updateAccount(server)
    }
}
