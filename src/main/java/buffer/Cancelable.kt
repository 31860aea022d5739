package buffer

/**
 * A binary frame's payload as the transport hands it over, readable once as bytes.
 */
interface Cancelable {
    fun size(): Int
    fun toByteArray(): ByteArray
}
