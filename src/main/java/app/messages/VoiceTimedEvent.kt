/*
 * Extends Worker2 with a creation time and a count.
 */
package app.messages

import app.net.Worker2

interface VoiceTimedEvent : Worker2 {
    val createdTime: Long
    val count: Int
}
