package common

import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder
import java.nio.charset.StandardCharsets

/**
 * The character set encoders that a QR code's text can be split into: ISO-8859-1 first, then
 * every further charset that some character of the text needs, then UTF-8 and UTF-16BE. The
 * encoder list is indexed by the ECI index that the encoder state records.
 */
class ECIEncoderSet(stringToEncode: String, priorityCharset: Charset?, fnc1: Int) {
    @JvmField val encoders: Array<CharsetEncoder>
    @JvmField val priorityEncoderIndex: Int
    @JvmField val fnc1: Int = fnc1

    init {
        val candidates = listOf(StandardCharsets.ISO_8859_1, StandardCharsets.UTF_8, StandardCharsets.UTF_16BE)
        val needed = ArrayList<CharsetEncoder>()
        needed.add(StandardCharsets.ISO_8859_1.newEncoder())
        var needUnicode = priorityCharset != null && priorityCharset.name().startsWith("UTF")
        for (ch in stringToEncode) {
            if (needed.none { it.canEncode(ch) }) {
                needUnicode = true
                break
            }
        }
        if (needUnicode || (priorityCharset != null && needed.none { it.charset() == priorityCharset })) {
            if (priorityCharset != null && candidates.none { it == priorityCharset }) {
                needed.add(priorityCharset.newEncoder())
            }
            needed.add(StandardCharsets.UTF_8.newEncoder())
            needed.add(StandardCharsets.UTF_16BE.newEncoder())
        }
        encoders = needed.toTypedArray()
        priorityEncoderIndex = if (priorityCharset == null) -1 else encoders.indexOfFirst { it.charset() == priorityCharset }
    }

    fun length(): Int = encoders.size

    fun getCharsetName(index: Int): String = encoders[index].charset().name()

    fun getCharset(index: Int): Charset = encoders[index].charset()

    fun canEncode(c: Char, encoderIndex: Int): Boolean = encoders[encoderIndex].canEncode(c)

    fun encode(s: String, encoderIndex: Int): ByteArray = s.toByteArray(encoders[encoderIndex].charset())
}
