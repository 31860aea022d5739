/*
 * Supplies wall-clock time, time elapsed since boot, second conversions and date formatting from
 * the Android system clock and Clock.
 */
package app.ui

import android.os.SystemClock
import app.clock.Clock
import app.clock.TimeSource
import java.util.concurrent.TimeUnit

class SystemTimeProvider : TimeSource {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Counts from boot, including deep sleep, and is not moved by changes to the wall clock.
     */
    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    override fun secondsToMillis(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds)

    // Whole days, rounded up when there is a remainder
    fun secondsToDays(l: Long): Long {
        val days = TimeUnit.SECONDS.toDays(l)
        // For example, 90000 seconds is 1 whole day with a 3600-second remainder, so it gives 2;
        // 172800 seconds gives exactly 2.
        return if (l % TimeUnit.DAYS.toSeconds(1L) != 0L) days + 1L else days
    }

    override fun formatTime(l: Long): String = Clock.formatDate(l)

    override fun uptimeMillis(): Long = Clock.uptimeMillis()
}
