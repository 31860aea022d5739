/*
 * Immutable record of an outgoing voice start. Equality and toString cover contact, ready-to-send
 * time and history item.
 */
package app.messages

import app.contacts.Contact
import app.history3.MessageItem

/**
 * Start of an outgoing voice message.
 */
data class VoiceOutStartEvent(
    val contact: Contact?,
    val readyToSendTimeMs: Long,
    val historyItem: MessageItem?
) {
    override fun toString(): String =
        "VoiceOutStart(contact=$contact, readyToSendTimeMs=$readyToSendTimeMs, historyItem=$historyItem)"
}
