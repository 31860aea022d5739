/*
 * Thin wrappers over System.arraycopy for byte and short arrays; ByteUtils exposes the byte copy
 * as a static.
 */
package app.clock

/** Copies length values of source from sourceOffset into target at targetOffset. */
fun copyBytes(source: ByteArray, sourceOffset: Int, length: Int, target: ByteArray, targetOffset: Int) {
    // A range past the end of either array throws IndexOutOfBoundsException.
    System.arraycopy(source, sourceOffset, target, targetOffset, length)
}

fun copyShorts(source: ShortArray, sourceOffset: Int, length: Int, target: ShortArray, targetOffset: Int) {
    System.arraycopy(source, sourceOffset, target, targetOffset, length)
}

object ByteUtils {
    @JvmStatic
    fun copyBytes(source: ByteArray, sourceOffset: Int, length: Int, target: ByteArray, targetOffset: Int) =
        app.clock.copyBytes(source, sourceOffset, length, target, targetOffset)
}
