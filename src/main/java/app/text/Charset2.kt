package app.text

import java.nio.charset.Charset

/** The character set that the app encodes and compares its strings in. */
class Charset2(@JvmField val charset: Charset) {
    fun encode(text: String): ByteArray = text.toByteArray(charset)

    fun decode(bytes: ByteArray): String = String(bytes, charset)

    override fun toString(): String = charset.name()
}
