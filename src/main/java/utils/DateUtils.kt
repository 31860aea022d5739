package utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Date formats of the data that the app stores and sends. */
object DateUtils {
    /** ISO 8601 in UTC to the second, for example 2024-05-01T12:30:00Z; a new one each read. */
    @JvmStatic
    val iSODateFormatterWithoutFraction: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
}
