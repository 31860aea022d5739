/*
 * Fills a Compose keyframes builder for a colour pulse: startColor at startTime, peakColor at
 * peakTime, then back to startColor at endTime, which also sets the duration. With 0, 300 and 600,
 * the colour peaks at 300 ms and settles by 600 ms.
 */
package app.history4

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.ui.graphics.Color

class ColorPulseKeyframes(
    val startColor: Color,
    val peakColor: Color,
    val startTime: Int,
    val peakTime: Int,
    val endTime: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val builder = p1 as KeyframesSpec.KeyframesSpecConfig<Color>
        builder.durationMillis = endTime

        with(builder) {
            startColor at startTime
            peakColor at peakTime
            startColor at endTime
        }

        return Unit
    }
}
