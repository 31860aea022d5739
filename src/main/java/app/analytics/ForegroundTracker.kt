/*
 * Session lifecycle hooks: call init once, then the foreground and background marks, then the
 * end-of-session report.
 */
package app.analytics

interface ForegroundTracker {
    fun init()

    fun markForegrounded()

    fun markBackgrounded()

    fun reportSessionEnd()
}
