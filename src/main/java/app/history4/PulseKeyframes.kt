/*
 * Fills a float keyframes builder with a pulse from 0 up to 2 and back to 0 at the given times.
 * The duration is fixed at 1000 ms rather than taken from endTime.
 */
package app.history4

import androidx.compose.animation.core.KeyframesSpec

class PulseKeyframes(
    val startTime: Int,
    val peakTime: Int,
    val endTime: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val builder = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
        builder.durationMillis = 1000

        with(builder) {
            0f at startTime
            2f at peakTime
            0f at endTime
        }

        return Unit
    }
}
