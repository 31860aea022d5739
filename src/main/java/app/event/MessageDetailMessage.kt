/*
 * Event with id 186 that carries a VoiceOutStream.
 */
package app.event

import app.messages.VoiceOutStream

internal class MessageDetailMessage(
    val message: VoiceOutStream
) : Event(186)
