package account

import app.ui.KeyValueStore

/**
 * What every account offers to the events and screens that carry it: the credentials, a store
 * of its own and a copy that can be edited apart from the original.
 */
interface Account {
    val username: String
    val password: String?
    fun setPassword(password: String?)

    /** The key-value store that holds this account's own data. */
    fun storage(): KeyValueStore

    /** A detached copy of this account. */
    fun copy(): Account

    /** True when the account has a password or a token to sign in with. */
    fun hasCredentials(): Boolean
}
