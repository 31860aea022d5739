/*
 * Turns a key and a type code into an MD5 hex string.
 */
package app.contacts

import app.photo.ImageUtils
import crypto.CryptoEngine

class ChannelKeyGenerator(private val hasher : CryptoEngine) : ChannelKeyFunction {

    override fun invoke(key: String?, type: Int): String {
        // Types 1, 3 and 4 get a prefix; other types hash the bare key.
        val prefix = when (type) {
            1 -> "channel\\"
            3 -> "group\\"
            4 -> "adhoc\\"
            else -> ""
        }
        return hasher.md5hex(prefix + ImageUtils.normalizeCase(key))
    }

}
