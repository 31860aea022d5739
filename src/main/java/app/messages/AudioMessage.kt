package app.messages

import app.playback.PlaybackState

/**
 * An audio message that is played in a session; finish ends its playback.
 */
interface AudioMessage {
    val session: Session

    fun state(): PlaybackState?

    fun finish()

    /** The playback session that the message belongs to. */
    interface Session {
        fun id(): String
    }
}
