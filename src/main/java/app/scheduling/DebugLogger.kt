/*
 * A sink for debug text; the message passed may be null.
 */
package app.scheduling

internal interface DebugLogger {
    fun log(debug: String?)
}
