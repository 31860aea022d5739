package aztec

import bits.BitList

/**
 * A code of [bitCount] bits with the given value.
 */
class SimpleSegment(previous: Segment?, private val value: Int, private val bitCount: Int) : Segment(previous) {
    override fun appendTo(bits: BitList, text: ByteArray) {
        bits.appendBits(value, bitCount)
    }
}
