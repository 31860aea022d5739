package app.position

/**
 * Works out the playback gain that a decoder plays the named source (the speaker's user name) at.
 */
fun interface PositionCalculator {
    fun calculate(sourceName: String?): Int
}
