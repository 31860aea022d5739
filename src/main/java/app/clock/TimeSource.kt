package app.clock

/**
 * DaysTimerImpl measures day boundaries with elapsedRealtime.
 */
interface TimeSource {
    fun currentTimeMillis(): Long
    /** The wall-clock time now, in milliseconds. */
    fun now(): Long = currentTimeMillis()
    fun getTime(): Long = currentTimeMillis()
    fun elapsedRealtime(): Long
    /** The same clock as [elapsedRealtime], for timing a step. */
    fun elapsed(): Long = elapsedRealtime()
    fun uptimeMillis(): Long
    fun secondsToMillis(seconds: Long): Long
    fun formatTime(time: Long): String
}
