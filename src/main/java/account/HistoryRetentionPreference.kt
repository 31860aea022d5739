package account

import app.dispatch2.ConfigStore

/**
 * How long an account keeps its history. While history is protected, or the account may not
 * create history, the stored retention stays as it is and cannot be changed here.
 */
class HistoryRetentionPreference(
    manager: AccountManager2,
    private val own: ServerAccount,
    @JvmField val protect: BooleanPreference?,
    @JvmField val create: BooleanPreference?
) : ValuePreference<Int>("HistoryRetention", manager, own, -2) {

    private fun locked(): Boolean = protect?.value == true || create?.value == true

    /** Whether the retention is fixed (the history settings screen disables its picker): while it is locked. */
    override fun isDefault(): Boolean = locked()

    /** The stored current account, whose retention this is (an entry kept from before a sign-in or a switch, the retention policy's, reads the signed-in account's); without one, the entry's own. */
    private val server: ServerAccount get() = manager.findAccount(manager.currentAccount) ?: own

    override fun read(store: ConfigStore): Int = server.historyRetention

    override fun write(store: ConfigStore, value: Int) {
        if (locked()) return
        val account = server
        account.historyRetention = value
        manager.updateAccount(account)
    }
}
