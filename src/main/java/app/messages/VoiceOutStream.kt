package app.messages

import app.history3.MessageItem

/**
 * start hands its Boolean result to the callback instead of returning it.
 */
interface VoiceOutStream : Cancelable {
    /** Recorded length in ms; RecordBase.getDuration gives it for an outgoing message. */
    fun getDuration(): Int
    val message: MessageItem
    val startTime: Long
    val isEncrypted: Boolean
    val isStopped: Boolean
    val isActive: Boolean
    val isMuted: Boolean

    var attachment: ContactEntry

    fun start(onStart: (Boolean) -> Unit)
    fun seek(offset: Long)
    fun close()
    fun onFinished(onComplete: () -> Unit)
}
