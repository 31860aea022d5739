package app.clock

import android.os.SystemClock
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The app's clock: wall time corrected by the offset measured against the server (recordTimes),
 * the monotonic clocks, and the formats that the lists and the history use for times, dates and
 * durations.
 */
object Clock {
    /** Milliseconds added to the device's wall clock to get the server's time. */
    @JvmField @Volatile var correction: Long = 0L

    @JvmField @Volatile var dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
    @JvmField val DATE_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    @JvmField val format: DateFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
    @Volatile @JvmField var timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    /** Rebuilds the locale-dependent date and time formats, after the app's locale changed. */
    @JvmStatic fun reset() {
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    }

    @JvmStatic fun now(): Long = System.currentTimeMillis() + correction
    @JvmStatic fun nowMillis(): Long = now()
    @JvmStatic fun e(): Long = now()
    @JvmStatic fun serverTime(): Long = now()
    @JvmStatic fun currentTimeMillis(): Long = System.currentTimeMillis()
    @JvmStatic fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
    /**
     * The time of an event, on the server's base: the app's time source hands it on as the time
     * that a sent text or talk is kept at and that requests send as "ts".
     */
    @JvmStatic fun uptimeMillis(): Long = now()
    /** How far the device's wall clock runs ahead of the server's: a device time less this is on the server's base. */
    @JvmStatic fun offset(): Long = -correction

    /** A device time moved onto the server's time base. */
    @JvmStatic fun normalize(time: Long): Long = time + correction
    @JvmStatic fun adjustTime(time: Long): Long = normalize(time)

    /** A server time moved back onto the device's time base. */
    @JvmStatic fun toLocalTime(time: Long): Long = time - correction
    @JvmStatic fun localTime(time: Long): Long = toLocalTime(time)
    @JvmStatic fun toLocal(time: Long): Long = toLocalTime(time)
    @JvmStatic fun toTime(time: Long): Long = toLocalTime(time)

    /** A time moved into the local time zone, so that dividing by a day gives the local day. */
    @JvmStatic fun toLocalMillis(time: Long): Long = time + TimeZone.getDefault().getOffset(time)

    @JvmStatic fun toDay(time: Long): Long = toLocalMillis(time) / TimeUnit.DAYS.toMillis(1)

    @JvmStatic fun secondsToMillis(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds)

    @JvmStatic fun getDayStart(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    @JvmStatic fun formatTime(time: Long): String = synchronized(timeFormat) { timeFormat.format(Date(time)) }
    @JvmStatic fun formatDate(time: Long): String = synchronized(dateFormat) { dateFormat.format(Date(time)) }
    @JvmStatic fun format(time: Long): String = formatDate(time)

    /**
     * Seconds as a timer shows them: h:mm:ss once an hour has passed, else minutes and seconds;
     * twoDigits writes the minutes with two digits (05:09 rather than 5:09).
     */
    @JvmStatic fun format(seconds: Int, twoDigits: Boolean): String {
        val total = if (seconds < 0) 0 else seconds
        val h = total / 3600
        val m = total / 60 % 60
        val s = total % 60
        return when {
            h > 0 -> String.format(Locale.US, "%d:%02d:%02d", h, m, s)
            twoDigits -> String.format(Locale.US, "%02d:%02d", m, s)
            else -> String.format(Locale.US, "%d:%02d", m, s)
        }
    }

    @JvmStatic fun formatTimestamp(seconds: Int, twoDigits: Boolean): String = format(seconds, twoDigits)

    /** A duration in milliseconds, in whole seconds as format writes them. */
    @JvmStatic fun formatDuration(millis: Long, twoDigits: Boolean): String = format((millis / 1000L).toInt(), twoDigits)

    /**
     * Measures the offset to the server from one request: sent at start, answered after
     * requestDuration on the server side and received after responseTime, with the server's own
     * time in serverTime. Half of the round trip not spent on the server is the network delay.
     */
    @JvmStatic fun recordTimes(start: Long, requestDuration: Long, responseTime: Long, now: Long, serverTime: Long) {
        if (serverTime <= 0L) return
        val roundTrip = (now - start) - requestDuration - responseTime
        val delay = if (roundTrip > 0) roundTrip / 2 else 0L
        correction = serverTime + delay - now
    }
}
