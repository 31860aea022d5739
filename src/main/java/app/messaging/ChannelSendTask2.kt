package app.messaging

import app.contacts.Contact
import app.contacts.Group2
import app.location.LocationReporter
import app.history3.MessageItem
import app.history3.MessageStore
import app.messages.ItemTimingInfo
import app.messages.SendCallback
import app.messages.ServiceClient
import app.messages.VoiceSizedEvent

/**
 * Completes the send of a location or text message to a channel or a user. A failed send is logged
 * and marks the stored item, if any, failed (status 1), as an offline send does; either way the
 * callback hears the outcome.
 */
class ChannelSendTask2 private constructor(
    private val isFailed: () -> Boolean,
    private val isRetrying: () -> Boolean,
    private val service: () -> ServiceClient,
    private val store: MessageStore?,
    private val storedItem: MessageItem?,
    private val sentAt: Long,
    private val itemId: String?,
    private val callback: SendCallback?,
    private val target: Contact
) : Runnable {

    /** A location send: the timing tells whether it failed and was retried. */
    constructor(
        timing: ItemTimingInfo,
        session: LocationReporter,
        contact: Contact,
        store: MessageStore?,
        storedItem: MessageItem?,
        sentAt: Long,
        itemId: String?,
        callback: SendCallback?,
        target: Contact
    ) : this({ timing.isFailed() }, { timing.getRetryCount() > 0 }, { session.target as ServiceClient },
        store, storedItem, sentAt, itemId, callback, target)

    /** A text send to [channel]: the request failed when it is not done once it ends. */
    constructor(
        request: VoiceSizedEvent,
        sender: MessageSender,
        store: MessageStore?,
        storedItem: MessageItem?,
        sentAt: Long,
        channel: Group2,
        itemId: String?,
        callback: SendCallback?,
        target: Contact
    ) : this({ !request.isDone() }, { false }, { sender.environment }, store, storedItem, sentAt, itemId, callback, channel)

    override fun run() {
        if (!isFailed()) {
            callback?.onSent(1)
            return
        }
        service().notifyStatusChanged(itemId, "failed to send to $target", isRetrying(), true)
        if (store != null && storedItem != null) {
            store.updateStatus(storedItem, 1, sentAt)
        }
        callback?.onFailure()
    }
}
