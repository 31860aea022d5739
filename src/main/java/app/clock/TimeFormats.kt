package app.clock

import java.text.DateFormat

/** The date format that the pickers show. */
object TimeFormats {
    @JvmField val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
}
