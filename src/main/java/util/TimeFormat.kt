package util

import java.text.DateFormat
import java.util.Date

/** Times of day as the history panel shows them, in the device's locale. */
object TimeFormat {
    /** The moment [millis] ms after the epoch. */
    @JvmStatic
    fun fromMillis(millis: Long): Date = Date(millis)

    /** [date] as a short time of day, for example 14:05 or 2:05 PM. */
    @JvmStatic
    fun format(date: Date): CharSequence = DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
}
