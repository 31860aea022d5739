package app.manager

import account.AccountSession
import app.crypto.CryptoEngine

/**
 * Keys under which per-account values are kept in the key-value store.
 */
object StorageKeys {
    /**
     * The key of one account's value named suffix, or null for an empty username. It is the same
     * key that AccountSession.buildCacheKey gives.
     */
    @JvmStatic
    fun buildKey(username: String?, server: String?, suffix: String?, crypto: CryptoEngine): String? {
        return AccountSession.buildCacheKey(username, server, suffix, crypto)
    }
}
