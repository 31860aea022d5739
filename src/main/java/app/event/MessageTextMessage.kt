/*
 * Event with id 185 exposing a VoiceOutStream as a ContentHolder.
 */
package app.event

import app.messages.VoiceOutStream
import app.chat.ContentHolder

internal class MessageTextMessage(
    override val message: VoiceOutStream
) : Event(185), ContentHolder
