package aztec

import bits.BitList

/**
 * One step of an Aztec encoding, linked to the step before it. The chain is built backwards,
 * so a finished encoding is replayed from the first step to append its bits in input order.
 */
abstract class Segment(@JvmField val previous: Segment?) {
    abstract fun appendTo(bits: BitList, text: ByteArray)

    fun add(value: Int, bitCount: Int): Segment = SimpleSegment(this, value, bitCount)

    fun addBinaryShift(start: Int, byteCount: Int): Segment = BinaryShiftSegment(this, start, byteCount)
}

/**
 * A run of raw bytes of the text, written after a binary shift code and its length.
 */
internal class BinaryShiftSegment(previous: Segment?, private val start: Int, private val byteCount: Int) : Segment(previous) {
    override fun appendTo(bits: BitList, text: ByteArray) {
        for (i in 0 until byteCount) {
            // The shift and its length go first, and again before byte 31 when the run is
            // split in two short runs (up to 62 bytes); longer runs carry one 11-bit length.
            if (i == 0 || (i == 31 && byteCount <= 62)) {
                bits.appendBits(31, 5)
                if (byteCount > 62) {
                    bits.appendBits(byteCount - 31, 16)
                } else if (i == 0) {
                    bits.appendBits(minOf(byteCount, 31), 5)
                } else {
                    bits.appendBits(byteCount - 31, 5)
                }
            }
            bits.appendBits(text[start + i].toInt() and 0xFF, 8)
        }
    }
}
