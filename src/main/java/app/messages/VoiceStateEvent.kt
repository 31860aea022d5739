package app.messages

import app.net.Worker2

/**
 * A Worker2 reporting whether it finished, the elapsed milliseconds and a status code.
 */
interface VoiceStateEvent : Worker2 {
    val isFinished: Boolean
    val elapsedMs: Long
    val statusCode: Int
}
