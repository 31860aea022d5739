package account

import app.dispatch2.ConfigStore

/**
 * An on/off setting of one account, kept in the manager's store. Without a name it is the flag
 * that marks an account to be used as it is, not looked up among the stored ones.
 */
class BooleanPreference(name: String, manager: AccountManager2, account: AccountSession, @JvmField val kind: Int) :
    ValuePreference<Boolean>(name, manager, account, false) {

    constructor(manager: AccountManager2, account: AccountSession) : this("AccountFlag", manager, account, 1)

    override fun read(store: ConfigStore): Boolean = store.readBoolean(key)
    override fun write(store: ConfigStore, value: Boolean) = store.putBoolean(key, value)
}
