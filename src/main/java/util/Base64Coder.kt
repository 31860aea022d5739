package util

import android.util.Base64

/** Base64 text as bytes. */
object Base64Coder {
    /** The bytes that [text] encodes; throws IllegalArgumentException for text that is not Base64. */
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
