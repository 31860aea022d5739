package bytes

/**
 * Helpers for byte arrays.
 */
object ByteArrays {
    /** Joins the arrays, in order, into one new array. */
    @JvmStatic
    fun concat(arrays: Array<ByteArray>): ByteArray {
        var size = 0
        for (a in arrays) size += a.size
        val result = ByteArray(size)
        var pos = 0
        for (a in arrays) {
            System.arraycopy(a, 0, result, pos, a.size)
            pos += a.size
        }
        return result
    }

    /** Copies [length] bytes from [src] at [srcPos] into [dest] at [destPos]. */
    @JvmStatic
    fun copy(src: ByteArray, srcPos: Int, length: Int, dest: ByteArray, destPos: Int) {
        System.arraycopy(src, srcPos, dest, destPos, length)
    }
}
