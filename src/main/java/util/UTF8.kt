package util

/** Text as UTF-8 bytes. */
object UTF8 {
    @JvmStatic
    fun toBytes(text: String): ByteArray = text.toByteArray(Charsets.UTF_8)
}
