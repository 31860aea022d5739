package audio

/**
 * Decodes one encoded audio packet into PCM frames; null when the packet can't be decoded.
 */
interface AudioDecoder {
    fun decode(data: ByteArray, size: Int): ShortArray?
}
