package utils

import app.clock.TimeSource
import java.util.ArrayDeque

/**
 * Watches for a quick series of taps made with several fingers at once: [tapCount] taps with
 * [pointerCount] fingers within [maxInterval] ms call [onDetected] (the sign-in screen opens its
 * debug options this way). The activity feeds the taps into [taps] as it dispatches touches.
 */
class MultiTouchDetector(timeSource: TimeSource, val onDetected: () -> Any) {
    /** Fingers that must be down together for a touch to count as a tap. */
    val pointerCount: Int = 3

    /** Taps in a row that make the gesture. */
    val tapCount: Int = 3

    /** Longest time, in ms, from the first to the last tap of the gesture. */
    val maxInterval: Long = 1000L

    /** Times of the latest taps, oldest first. */
    val taps = ArrayDeque<Long>()

    /** The clock that tap times are read from. */
    val clock = TapClock(timeSource)

    /** Reads the uptime, which a change of the wall clock does not move. */
    class TapClock(private val source: TimeSource) {
        fun now(): Long = source.uptimeMillis()
    }
}
