package app.contacts

/** The contact group of an account; only the current account's group syncs. */
interface GroupState {
    fun setSyncing(syncing: Boolean)
    fun isSyncing(): Boolean
}
