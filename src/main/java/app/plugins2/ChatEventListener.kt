/*
 * Receives chat events: messages, text, and the start or end of voice streams and alerts. Every
 * method has an empty default, so implementers override only what they need.
 */
package app.plugins2

import app.messages.Message2
import app.messages.OutgoingMessage
import app.messages.VoiceInEndEvent
import app.messages.VoiceInMessage
import app.messages.VoiceOutEndEvent
import app.messages.VoiceOutStartEvent

interface ChatEventListener {
    fun onStreamStart(start: VoiceOutStartEvent) {}
    fun onMessage(message: Message2) {}
    fun onStreamEnd(end: VoiceOutEndEvent) {}
    fun onTextMessage(message: OutgoingMessage) {}
    fun onAlertMessage(message: VoiceInMessage) {}
    fun onAlertEnd(end: VoiceInEndEvent) {}
}
