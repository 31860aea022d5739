package app.common

import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

/** Formatting for the date pickers, whose selections are UTC midnights. */
object Utilities {
    @JvmStatic
    fun formatDate(utcMillis: Long): String {
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(utcMillis))
    }
}
