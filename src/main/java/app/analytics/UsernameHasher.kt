/*
 * Turns a username into an MD5 hex digest. The input is the fixed PREFIX, then the username in
 * lower case, then "@tag" when a customization gives a tag. getCustomizationTag derives that tag
 * from the customization's alt key, alt path and support flag.
 */
package app.analytics

import app.crypto.CryptoEngine
import app.ui.AccountDomains
import java.util.Locale

object UsernameHasher {
    // Salt prepended to the username before hashing
    private const val PREFIX = "SALT_PLACEHOLDER"

    fun hash(username: String, customization: AccountDomains?, crypto: CryptoEngine): String =
        hashUsername(username, customization, crypto)

    fun hashUsername(username: String, customization: AccountDomains?, crypto: CryptoEngine): String {
        var toHash = username.lowercase(Locale.ROOT)
        if (customization != null) {
            val tag = getCustomizationTag(customization)
            if (tag.isNotEmpty()) {
                // For example, "Bob" with the tag "team" hashes PREFIX followed by "bob@team".
                toHash = "$toHash@$tag"
            }
        }
        return crypto.md5hex("${PREFIX}$toHash")
    }

    fun getCustomizationTag(customization: AccountDomains): String {
        val altPath = customization.getAltPath() ?: ""
        val path = altPath.lowercase(Locale.ROOT)
        val key = customization.getAltKey()?.lowercase(Locale.ROOT)
        return when {
            // A key and a path on an unsupported customization give "key@path", and an empty key
            // here gives "@path". A missing or empty key otherwise gives "[free]", and any other
            // case gives the key alone.
            key != null && path.isNotEmpty() && !customization.isSupported() -> "$key@$path"
            key == null || key.isEmpty() -> "[free]"
            else -> key
        }
    }
}
