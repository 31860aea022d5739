package app.messaging

import app.contacts.Contact
import app.location.LocationReporter
import app.history3.MessageItem
import app.history3.MessageStore
import app.messages.ItemTimingInfo
import app.messages.SendCallback
import app.messages.ServiceClient

/**
 * Completes the send of a location message to a channel or a user. A failed send is logged and
 * marks the stored item, if any, failed (status 1), as an offline send does; either way the
 * callback hears the outcome.
 */
class ChannelSendTask2(
    private val timing: ItemTimingInfo,
    private val session: LocationReporter,
    private val contact: Contact,
    private val store: MessageStore?,
    private val storedItem: MessageItem?,
    private val sentAt: Long,
    private val itemId: String?,
    private val callback: SendCallback?,
    private val target: Contact
) : Runnable {
    override fun run() {
        if (!timing.isFailed()) {
            callback?.onSent(1)
            return
        }
        val service = session.target as ServiceClient
        service.notifyStatusChanged(itemId, "failed to send to $target", timing.getRetryCount() > 0, true)
        if (store != null && storedItem != null) {
            store.updateStatus(storedItem, 1, sentAt)
        }
        callback?.onFailure()
    }
}
