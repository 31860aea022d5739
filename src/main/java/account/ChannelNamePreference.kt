package account

import app.dispatch2.ConfigStore

/**
 * The channel name that an account last chose, kept in the manager's store.
 */
class ChannelNamePreference(manager: AccountManager2, account: ServerAccount) :
    ValuePreference<String>("ChannelName", manager, account, "") {

    override fun read(store: ConfigStore): String = store.readString(key) ?: defaultValue
    override fun write(store: ConfigStore, value: String) = store.putString(key, value)
}
