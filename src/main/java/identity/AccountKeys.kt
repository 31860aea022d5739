package identity

import crypto.Hasher
import java.util.Locale

/**
 * Names under which per-account data is stored: an account id made from the user name and the
 * network, and the storage key of one kind of data (for example "recents") of that account.
 * Names and networks are compared ignoring case, so both are lower-cased before they are hashed.
 */
object AccountKeys {
    /** The MD5 hex of "username@network" (lower case); without a network, of the user name alone. */
    @JvmStatic
    fun getAccountId(username: String?, network: String?, hasher: Hasher): String {
        val name = (username ?: "").lowercase(Locale.ROOT)
        val net = network?.lowercase(Locale.ROOT)
        return hasher.md5hex(if (net.isNullOrEmpty()) name else "$name@$net")
    }

    /** The key of the data of the given kind for the account: "kind-" followed by its account id. */
    @JvmStatic
    fun getStorageKey(username: String?, network: String?, kind: String, hasher: Hasher): String =
        kind + "-" + getAccountId(username, network, hasher)
}
