package app.info

import java.util.TimeZone

/**
 * Time conversions for schedules that run on the local clock.
 */
object TimeFormats {
    /**
     * Shifts a UTC time in milliseconds by the default time zone's offset at that moment, so that
     * day boundaries fall on local midnight.
     */
    @JvmStatic
    fun toLocalTime(utcMillis: Long): Long = utcMillis + TimeZone.getDefault().getOffset(utcMillis)
}
