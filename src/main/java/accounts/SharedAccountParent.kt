package accounts

/**
 * The account under which a shared-device account was created.
 */
data class SharedAccountParent(@JvmField val id: String, @JvmField val name: String)
