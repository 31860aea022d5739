/*
 * Extends Worker2 with a duration in milliseconds and an index.
 */
package app.messages

import app.net.Worker2

interface VoiceSizedEvent : Worker2 {
    val durationMs: Long
    val index: Int
}
