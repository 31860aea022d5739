package app.history3

/**
 * The speed at which history messages are played, as a rate of normal speed.
 */
enum class HistoryPlayback(val multiplier: Double) {
    SPEED_1(1.0),
    SPEED_1_5(1.5),
    SPEED_2(2.0)
}
