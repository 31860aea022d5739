package app.metrics

import app.log.AppUtils
import audio.PlayerController

/**
 * The values that playback analytics events report.
 */
object AnalyticsValues {
    /** The accessory that the player plays through, as AppUtils names it. */
    @JvmStatic
    fun audioAccessory(player: PlayerController?): String = AppUtils.getAudioAccessoryName(player)

    /** The audio route that the player plays through, as AppUtils names it. */
    @JvmStatic
    fun audioMode(player: PlayerController?): String = AppUtils.getAudioRouteName(player)

    /** Milliseconds since the given time; 0 when the time is unknown. */
    @JvmStatic
    fun delay(timestamp: Long): Long = AppUtils.elapsedSince(timestamp)
}
