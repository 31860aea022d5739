package app.history3

/**
 * The speed at which history messages are played, as a rate of normal speed.
 */
enum class HistoryPlayback(val multiplier: Double) {
    SPEED_1(1.0),
    SPEED_1_5(1.5),
    SPEED_2(2.0);

    /** The speed that the speed button turns to: the next faster one, and after the fastest the normal speed again. */
    fun next(): HistoryPlayback = entries[(ordinal + 1) % entries.size]

    /** The code that the history playback speed setting stores: 0 (its default) is the normal speed. */
    fun toCode(): Int = ordinal
}
