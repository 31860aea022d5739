package app.position

/**
 * Works out where playback of a named source starts, in bytes of its data.
 */
fun interface PositionCalculator {
    fun calculate(sourceName: String?): Int
}
