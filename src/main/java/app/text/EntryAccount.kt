package app.text

/** How an account is named in logs and lists: "user@network", or the user alone without a network. */
object EntryAccount {
    @JvmStatic
    fun displayName(username: String?, network: String?): String {
        val user = username ?: ""
        return if (network.isNullOrEmpty()) user else "$user@$network"
    }
}
