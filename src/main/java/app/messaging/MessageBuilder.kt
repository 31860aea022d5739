package app.messaging

import app.contacts.Contact
import app.history3.MessageStore

/**
 * Records how the notification that tells [contact] about an uploaded item (type 1 voice, 8 image
 * and so on, see SessionMessenger.updateItemStatus) ended: the history row of [messageId] is
 * marked sent or failed, and the outcome is logged under [logId]. A failed retry clears the
 * pending store, as the other failures of SessionMessenger.updateContactItem do. Results that
 * arrive under an earlier session are ignored.
 */
class MessageBuilder(
    private val store: MessageStore?,
    private val messenger: SessionMessenger,
    private val userId: String,
    private val contact: Contact,
    private val type: Int,
    private val logId: String,
    private val retry: Boolean,
    private val messageId: String
) : app.session.ResultCallback3 {
    // The receipt request's answer: a success notifies, anything else fails with its error.
    override fun onResult(isLoading: Boolean, contact: Contact, item: app.history3.MessageItem?, error: String?) {
        if (isLoading) onNotified() else onFailed(error)
    }

    fun onNotified() {
        if (userId != messenger.getUserId()) return
        messenger.updateItemStatus(type, logId, "notified", retry, false)
        messenger.getHistoryStore().markSent(contact, messageId)
    }

    fun onFailed(error: String?) {
        if (userId != messenger.getUserId()) return
        messenger.updateItemStatus(type, logId, "failed to notify (${error ?: "unknown error"})", retry, true)
        messenger.getHistoryStore().markSendFailed(contact, messageId, retry)
        if (retry && store != null) messenger.stopPlayback()
    }
}
