package com.seldezo.ui

import android.view.View
import app.clock.Clock
import app.ui.AppServices

object HistoryViewUtils {
    /**
     * Drops the font padding of the text view with the given id, and ellipsizes it at the end when
     * it is a single-line view.
     */
    @JvmStatic
    fun configureTextView(parent: View?, id: Int, singleLine: Boolean) {
        ContactRowBinder.configureTextView(parent, id, singleLine)
    }

    /**
     * The localized text of a call entry: %time% (and %start%) become the start time, %end% the end
     * time when there is one (end > 0). With timeOnly unset the day is shown before each time.
     * Whether the call is still pending does not change the text.
     */
    @JvmStatic
    fun formatCallText(key: String, start: Long, end: Long, timeOnly: Boolean, pending: Boolean): CharSequence {
        val startText = formatTime(start, timeOnly)
        var text = AppServices.languageManager.getString(key)
            .replace("%time%", startText, false)
            .replace("%start%", startText, false)
        if (end > 0L) {
            text = text.replace("%end%", formatTime(end, timeOnly), false)
        }
        return text
    }

    private fun formatTime(timestamp: Long, timeOnly: Boolean): String {
        val local = Clock.toLocalTime(timestamp)
        val time = Clock.formatTime(local).toString()
        if (timeOnly) {
            return time
        }
        val day = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(java.util.Date(timestamp))
        return "$day $time"
    }
}
