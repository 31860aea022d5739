/*
 * A Clock.now() timestamp paired with one formatted log line.
 */
package app.ui

data class LogEntry(
    val date: Long,
    val line: String,
)
