package app.io

/**
 * An immutable run of bytes, compared by content. utf8 caches the text that the bytes encode once it
 * is known.
 */
class ByteString(private val data: ByteArray) {
    var utf8: String? = null

    val size: Int
        get() = data.size

    fun toByteArray(): ByteArray = data.copyOf()

    /** The bytes as UTF-8 text, decoded on first use. */
    fun utf8(): String = utf8 ?: String(data, Charsets.UTF_8).also { utf8 = it }

    override fun equals(other: Any?): Boolean = other is ByteString && data.contentEquals(other.data)

    override fun hashCode(): Int = data.contentHashCode()

    override fun toString(): String = "ByteString(size=${data.size})"
}
