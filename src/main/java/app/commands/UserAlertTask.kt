package app.commands

import app.contacts.Contact
import app.contacts.ContactDetails
import app.messages.SendCallback
import app.messaging.SessionMessenger

/**
 * Sends a call alert to a user on the session's task runner; a task queued under an earlier
 * session does nothing. A user that is not given as ContactDetails is looked up by name in the
 * messenger's contacts, and one that is not found fails the callback.
 */
class UserAlertTask(
    @JvmField val sessionId: String,
    @JvmField val messenger: SessionMessenger,
    @JvmField val callback: SendCallback?,
    @JvmField val user: Contact,
    @JvmField val text: String?,
    @JvmField val addToHistory: Boolean
) : Runnable {
    override fun run() {
        if (sessionId != messenger.getUserId()) return
        val details = user as? ContactDetails ?: messenger.getContactRepository().findUserByName(user.name)
        if (details == null) {
            callback?.onResult(false)
            return
        }
        messenger.sendUserAlert(details, text, callback, null, addToHistory)
    }
}
