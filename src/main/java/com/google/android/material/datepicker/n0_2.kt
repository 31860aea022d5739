package com.google.android.material.datepicker

import java.util.Calendar
import java.util.TimeZone

/** Dates as the date picker counts them: whole days in UTC. */
object n0_2 {
    /** Today's date, at midnight UTC. */
    @JvmStatic
    fun f(): Calendar {
        val now = Calendar.getInstance()
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        today.clear()
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        return today
    }
}
