package audio

import app.ui.AppServices
import kotlin.math.absoluteValue

/**
 * Calculates the audio level in 20 ms windows as a mix of peak and average amplitude, scaled to
 * the 0-100 range, and counts clipped windows. Feed it with addSamples.
 */
class LevelMeter(sampleRate: Int) {
    @JvmField var clipCount = 0
    @JvmField var sampleCount = 0 // Windows processed
    /**
     * For example 16000 Hz gives 320 samples per window.
     */
    val windowSize = sampleRate / 50 // 20ms
    @JvmField val levels = ArrayList<Int>() // Sound level between 0 (silence) and 100 (max level)
    @JvmField var discardedSamples = 0

    fun addSamples(samples: ShortArray?) {
        // Input shorter than one window is ignored entirely.
        if (samples == null || samples.size < windowSize) {
            AppServices.logger.info("Not enough samples")
            return
        }

        // Logging hanging tail
        val reminder = samples.size % windowSize
        if (reminder > 0) {
            AppServices.logger.info("Hanging tail: $reminder")
        }

        val count = samples.size / windowSize
        var index = 0
        synchronized(this) {
            // Keeps the list bounded: above 500 entries the oldest 250 are dropped.
            if (levels.size > 500) {
                discardedSamples += 5000
                repeat(250) { levels.removeAt(0) }
            }
        }

        for (i in 0 until count) {
            // 1. Calculate peak amplitude and avg amplitude
            var maxValue = Short.MIN_VALUE.toDouble()
            var sum = 0.0
            for (j in 0 until windowSize) {
                val sample = samples[index].toInt().absoluteValue.toDouble()
                maxValue = maxOf(maxValue, sample)
                sum += sample
                index++
            }

            // 2. Check for clipping
            sampleCount++
            if (maxValue > Short.MAX_VALUE - 1) {
                clipCount++
            }

            // 3. Calculate level
            val level = (sum * 0.2 / windowSize + maxValue * 0.8) * 100 / Short.MAX_VALUE
            synchronized(this) {
                levels.add(level.toInt())
            }
        }
    }
}
