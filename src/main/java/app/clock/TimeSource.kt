package app.clock

/**
 * DaysTimerImpl measures day boundaries with elapsedRealtime.
 */
interface TimeSource {
    fun currentTimeMillis(): Long
    fun elapsedRealtime(): Long
    fun uptimeMillis(): Long
    fun secondsToMillis(seconds: Long): Long
    fun formatTime(time: Long): String
}
