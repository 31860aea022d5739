package app.messaging

import app.contacts.ContactItem
import app.history5.TextMessage
import app.messages.SendCallback

/**
 * Sends the alerts and texts that a button or a received voice message starts, through the
 * session messenger that owns it.
 */
class ButtonHandler(@JvmField val messenger: SessionMessenger, private val kind: Int) {
    /** Sends a stored text or alert to a user, see MessageSender.sendMessage. */
    fun send(
        contact: ContactItem,
        message: TextMessage,
        text: String?,
        callback: SendCallback?,
        timestamp: Long,
        id: String?,
        uumid: String?,
        sendAlways: Boolean
    ) {
        MessageSender(messenger, kind).sendMessage(contact, message, text, callback, timestamp, id, uumid, sendAlways)
    }
}
