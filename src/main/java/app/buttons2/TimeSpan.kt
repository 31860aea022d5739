package app.buttons2

/**
 * A span of elapsed realtime in milliseconds; the start moves up when the span is clipped to the
 * window that is counted.
 */
class TimeSpan(var start: Long, val end: Long)
