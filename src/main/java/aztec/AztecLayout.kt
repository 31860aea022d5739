package aztec

import bits.BitGrid
import bits.BitList
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder

/**
 * The layout rules of an Aztec symbol: word sizes per layer count, bit stuffing, the check
 * words, and the bull's-eye target. The Reed-Solomon arithmetic is the zxing library's.
 */
object AztecLayout {
    /** The word size in bits for 0 to 32 layers. */
    @JvmField
    val wordSizes = intArrayOf(
        4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
        12, 12, 12, 12, 12, 12, 12, 12, 12, 12
    )

    /**
     * Cuts the bits into words of [wordSize] bits, padding the last one with ones. A word of all
     * ones or all zeros (ignoring its last bit) would be misread, so its last bit is replaced
     * and that bit goes on into the next word.
     */
    @JvmStatic
    fun stuff(bits: BitList, wordSize: Int): BitList {
        val out = BitList()
        val n = bits.size
        val mask = (1 shl wordSize) - 2
        var i = 0
        while (i < n) {
            var word = 0
            for (j in 0 until wordSize) {
                if (i + j >= n || bits.get(i + j)) {
                    word = word or (1 shl (wordSize - 1 - j))
                }
            }
            if (word and mask == mask) {
                out.appendBits(word and mask, wordSize)
                i--
            } else if (word and mask == 0) {
                out.appendBits(word or 1, wordSize)
                i--
            } else {
                out.appendBits(word, wordSize)
            }
            i += wordSize
        }
        return out
    }

    /**
     * Fills [totalBits] with the message words of [bits] followed by Reed-Solomon check words,
     * after leading zero bits for the part of [totalBits] that is no whole word.
     */
    @JvmStatic
    fun withCheckWords(totalBits: Int, wordSize: Int, bits: BitList): BitList {
        val messageWords = bits.size / wordSize
        val totalWords = totalBits / wordSize
        val words = IntArray(totalWords)
        for (i in 0 until messageWords) {
            var value = 0
            for (j in 0 until wordSize) {
                if (bits.get(i * wordSize + j)) value = value or (1 shl (wordSize - j - 1))
            }
            words[i] = value
        }
        ReedSolomonEncoder(field(wordSize)).encode(words, totalWords - messageWords)
        val out = BitList()
        out.appendBits(0, totalBits % wordSize)
        for (word in words) out.appendBits(word, wordSize)
        return out
    }

    /** Draws the bull's-eye of rings around [center] out to [size], with its orientation marks. */
    @JvmStatic
    fun drawTarget(matrix: BitGrid, center: Int, size: Int) {
        var i = 0
        while (i < size) {
            for (j in center - i..center + i) {
                matrix.set(j, center - i)
                matrix.set(j, center + i)
                matrix.set(center - i, j)
                matrix.set(center + i, j)
            }
            i += 2
        }
        matrix.set(center - size, center - size)
        matrix.set(center - size + 1, center - size)
        matrix.set(center - size, center - size + 1)
        matrix.set(center + size, center - size)
        matrix.set(center + size, center - size + 1)
        matrix.set(center + size, center + size - 1)
    }

    private fun field(wordSize: Int): GenericGF = when (wordSize) {
        4 -> GenericGF.AZTEC_PARAM
        6 -> GenericGF.AZTEC_DATA_6
        8 -> GenericGF.AZTEC_DATA_8
        10 -> GenericGF.AZTEC_DATA_10
        12 -> GenericGF.AZTEC_DATA_12
        else -> throw IllegalArgumentException("Unsupported word size $wordSize")
    }
}
