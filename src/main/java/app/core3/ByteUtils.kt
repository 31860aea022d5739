package app.core3

/**
 * Conversions between text and bytes.
 */
object ByteUtils {
    /** The UTF-8 bytes of text, or null for null. */
    @JvmStatic
    fun fromString(text: String?): ByteArray? = ParseUtils.toUtf8Bytes(text)
}
