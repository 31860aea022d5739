/*
 * Callbacks for voice-message events: a contact flag changing, a message translated, or a message
 * rated with its duration, language, transcription length and rating.
 */
package app.analytics

import app.contacts.Contact
import app.history3.MessageItem

interface VoiceMessageListener {
    fun onContactFlagChanged(contact: Contact, value: Boolean)
    fun onMessageTranslated(message: MessageItem, contact: Contact, translated: Boolean)
    fun onMessageRated(message: MessageItem, contact: Contact, durationMs: Int, language: String?, translated: Boolean, transcriptionLength: Int, rating: Int)
}
