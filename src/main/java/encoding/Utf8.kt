package encoding

/** UTF-8 encoding of the JSON bodies that the client sends. */
object Utf8 {
    @JvmStatic
    fun toUtf8(text: String): ByteArray = text.toByteArray(Charsets.UTF_8)
}
