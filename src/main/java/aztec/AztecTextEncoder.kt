package aztec

import java.nio.charset.Charset
import java.util.LinkedList

/**
 * The text of an Aztec symbol as bytes in its character set, with the code tables of the five
 * text modes (0 upper, 1 lower, 2 digit, 3 mixed, 4 punctuation).
 */
class AztecTextEncoder(@JvmField val text: ByteArray, @JvmField val charset: Charset?) {

    companion object {
        /**
         * The code of each byte in each mode, 0 where the mode can't encode it. Codes 2 to 5
         * of the punctuation mode stand for the pairs CR LF, ". ", ", " and ": ".
         */
        @JvmField
        val charMap: Array<IntArray> = Array(5) { IntArray(256) }

        /**
         * The latch from one mode to another: the bit count in the high half, the code in the
         * low half.
         */
        @JvmField
        val latchTable: Array<IntArray> = arrayOf(
            intArrayOf(0, (5 shl 16) + 28, (5 shl 16) + 30, (5 shl 16) + 29, (10 shl 16) + (29 shl 5) + 30),
            intArrayOf((9 shl 16) + (30 shl 4) + 14, 0, (5 shl 16) + 30, (5 shl 16) + 29, (10 shl 16) + (29 shl 5) + 30),
            intArrayOf((4 shl 16) + 14, (9 shl 16) + (14 shl 5) + 28, 0, (9 shl 16) + (14 shl 5) + 29, (14 shl 16) + (14 shl 10) + (29 shl 5) + 30),
            intArrayOf((5 shl 16) + 29, (5 shl 16) + 28, (10 shl 16) + (29 shl 5) + 30, 0, (5 shl 16) + 30),
            intArrayOf((5 shl 16) + 31, (10 shl 16) + (31 shl 5) + 28, (10 shl 16) + (31 shl 5) + 30, (10 shl 16) + (31 shl 5) + 29, 0)
        )

        /** The shift code from one mode to another for a single code, -1 where there is none. */
        @JvmField
        val shiftTable: Array<IntArray> = Array(6) { IntArray(6) { -1 } }

        init {
            charMap[0][' '.code] = 1
            for (c in 'A'..'Z') charMap[0][c.code] = c - 'A' + 2
            charMap[1][' '.code] = 1
            for (c in 'a'..'z') charMap[1][c.code] = c - 'a' + 2
            charMap[2][' '.code] = 1
            for (c in '0'..'9') charMap[2][c.code] = c - '0' + 2
            charMap[2][','.code] = 12
            charMap[2]['.'.code] = 13
            val mixed = intArrayOf(
                0, ' '.code, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 27, 28, 29, 30, 31,
                '@'.code, '\\'.code, '^'.code, '_'.code, '`'.code, '|'.code, '~'.code, 127
            )
            for (i in mixed.indices) charMap[3][mixed[i]] = i
            val punct = intArrayOf(
                0, '\r'.code, 0, 0, 0, 0, '!'.code, '"'.code, '#'.code, '$'.code, '%'.code, '&'.code, '\''.code,
                '('.code, ')'.code, '*'.code, '+'.code, ','.code, '-'.code, '.'.code, '/'.code, ':'.code, ';'.code,
                '<'.code, '='.code, '>'.code, '?'.code, '['.code, ']'.code, '{'.code, '}'.code
            )
            for (i in punct.indices) {
                if (punct[i] > 0) charMap[4][punct[i]] = i
            }
            shiftTable[0][4] = 0
            shiftTable[1][4] = 0
            shiftTable[1][0] = 28
            shiftTable[3][4] = 0
            shiftTable[2][4] = 0
            shiftTable[2][0] = 15
        }

        /** Keeps only the states that no other state is at least as good as. */
        @JvmStatic
        fun simplifyStates(states: Iterable<EncoderState>): List<EncoderState> {
            val result = LinkedList<EncoderState>()
            for (newState in states) {
                var add = true
                val iterator = result.iterator()
                while (iterator.hasNext()) {
                    val oldState = iterator.next()
                    if (oldState.isBetterThanOrEqualTo(newState)) {
                        add = false
                        break
                    }
                    if (newState.isBetterThanOrEqualTo(oldState)) {
                        iterator.remove()
                    }
                }
                if (add) result.add(newState)
            }
            return result
        }
    }
}
