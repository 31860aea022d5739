package account

import app.dispatch2.ConfigStore

/**
 * A flag kept for one account in the manager's store under the given name.
 */
class AccountConfigEntry(name: String, manager: AccountManager2, account: AccountSession, @JvmField val kind: Int) :
    ValuePreference<Boolean>(name, manager, account, false) {

    override fun read(store: ConfigStore): Boolean = store.readBoolean(key)
    override fun write(store: ConfigStore, value: Boolean) = store.putBoolean(key, value)
}
