package app.messages

import app.contacts.Contact
import app.history5.TextMessage

/**
 * Posted to the plug-ins when a text or alert is about to be sent to a contact.
 */
class OutgoingTextEvent(
    @JvmField val contact: Contact,
    @JvmField val message: TextMessage
)
