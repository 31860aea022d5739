package app.items

import com.seldezo.transcriptions.Transcription

/**
 * A stored voice message whose transcription can arrive after the message. refresh drops what the
 * message derived from its old transcription; notify asks to tell the listeners as well.
 */
interface VoiceMessage {
    var transcription: Transcription?

    fun refresh(notify: Boolean)
}
