package aztec

/**
 * One candidate encoding of a text prefix: its steps so far ([token]), the mode it ends in,
 * the length of an open binary run, and its size in bits. Modes are 0 upper, 1 lower,
 * 2 digit, 3 mixed and 4 punctuation.
 */
class EncoderState(
    @JvmField val token: Segment,
    @JvmField val mode: Int,
    @JvmField val binaryByteCount: Int,
    @JvmField val bitCount: Int
) {
    private val binaryShiftCost = binaryShiftCost(binaryByteCount)

    /** Latches to [mode] if needed, then appends the code [value] of that mode. */
    fun latch(mode: Int, value: Int): EncoderState {
        var bits = bitCount
        var token = token
        if (mode != this.mode) {
            val latch = AztecTextEncoder.latchTable[this.mode][mode]
            token = token.add(latch and 0xFFFF, latch shr 16)
            bits += latch shr 16
        }
        val modeBits = if (mode == DIGIT) 4 else 5
        token = token.add(value, modeBits)
        return EncoderState(token, mode, 0, bits + modeBits)
    }

    /** Shifts to [mode] for one code, [value], and stays in the current mode. */
    fun shift(mode: Int, value: Int): EncoderState {
        val thisModeBits = if (this.mode == DIGIT) 4 else 5
        val token = token.add(AztecTextEncoder.shiftTable[this.mode][mode], thisModeBits).add(value, 5)
        return EncoderState(token, this.mode, 0, bitCount + thisModeBits + 5)
    }

    /** Adds the byte at [index] to the binary run, opening one when none is open. */
    fun addBinaryChar(index: Int): EncoderState {
        var token = token
        var mode = mode
        var bits = bitCount
        if (mode == PUNCT || mode == DIGIT) {
            val latch = AztecTextEncoder.latchTable[mode][UPPER]
            token = token.add(latch and 0xFFFF, latch shr 16)
            bits += latch shr 16
            mode = UPPER
        }
        val delta = when (binaryByteCount) {
            0, 31 -> 18
            62 -> 9
            else -> 8
        }
        var result = EncoderState(token, mode, binaryByteCount + 1, bits + delta)
        if (result.binaryByteCount == 2047 + 31) {
            // The longest run that one shift can hold.
            result = result.closeBinaryShift(index + 1)
        }
        return result
    }

    /** Ends the open binary run before [index]; a state without one is returned as it is. */
    fun closeBinaryShift(index: Int): EncoderState {
        if (binaryByteCount == 0) return this
        val token = token.addBinaryShift(index - binaryByteCount, binaryByteCount)
        return EncoderState(token, mode, 0, bitCount)
    }

    /** True when this state, moved into the other's mode, is no longer than the other. */
    fun isBetterThanOrEqualTo(other: EncoderState): Boolean {
        var newModeBits = bitCount + (AztecTextEncoder.latchTable[mode][other.mode] shr 16)
        if (binaryByteCount < other.binaryByteCount) {
            newModeBits += other.binaryShiftCost - binaryShiftCost
        } else if (binaryByteCount > other.binaryByteCount && other.binaryByteCount > 0) {
            newModeBits += 10
        }
        return newModeBits <= other.bitCount
    }

    companion object {
        const val UPPER = 0
        const val LOWER = 1
        const val DIGIT = 2
        const val MIXED = 3
        const val PUNCT = 4

        /** The empty encoding, in upper case mode. */
        @JvmField
        val INITIAL = EncoderState(SimpleSegment(null, 0, 0), UPPER, 0, 0)

        private fun binaryShiftCost(byteCount: Int): Int = when {
            byteCount > 62 -> 21
            byteCount > 31 -> 20
            byteCount > 0 -> 10
            else -> 0
        }
    }
}
