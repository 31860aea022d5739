package app.events

import android.content.Context

/** Stand-in client of the ad-attribution SDK: it hands events to its local logger. */
class EventLogger(val context: Context) {
    val loggerImpl = EventLoggerImpl()
}
