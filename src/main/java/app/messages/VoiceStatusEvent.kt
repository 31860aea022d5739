/*
 * Extends Worker2 with an enabled flag and a time in milliseconds.
 */
package app.messages

import app.net.Worker2

interface VoiceStatusEvent : Worker2 {
    val isEnabled: Boolean
    val timeMs: Long
}
