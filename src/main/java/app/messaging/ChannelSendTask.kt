/*
 * Sends one location share to a group: it checks that the task still belongs to the current user,
 * resolves the group and its send permission, records the message in the message store and
 * history, then either sends it or marks it with status 1. Each rejection before recording goes to
 * the optional callback's onFailure. After a network send, ChannelSendTask2 gets the timing result
 * with the stored item, item id and timestamp.
 */
package app.messaging

import app.contacts.Group2
import app.messages.OutgoingMessage
import app.messages.SendCallback
import app.messages.ServiceClient
import app.location.LocationReporter
import app.photo.ImageUtils

class ChannelSendTask(
    val sessionId: String,
    val session: LocationReporter,
    val callback: SendCallback?,
    val channel: Group2,
    val text: String?,
    val latitude: Double,
    val longitude: Double,
    val address: String?,
    val accuracy: Double,
    val flag: Boolean,
    val source: String?
) : Runnable {

    override fun run() {
        val service = session.target as ServiceClient
        // A task queued under another user id is rejected before anything is recorded.
        if (sessionId != service.getUserId()) {
            callback?.onFailure()
        } else {
            val contact = service.getHistoryStore().resolveContact(channel) as? Group2
            if (contact == null) {
                callback?.onFailure()
            } else if (!contact.canSend(service.isPrivileged()) && (!service.isPrivileged() || ImageUtils.isEmpty(text))) {
                callback?.onFailure()
            } else {
                val now = service.getTime().now()
                val store = service.getMessageStore()
                val persistentUid = service.getCrypto().newUumid()
                val storedItem = if (store != null) {
                    store.addLocationMessage(now, false, channel, latitude, longitude, address, accuracy, text, persistentUid)
                } else {
                    null
                }
                // Without a message store the history entry still needs an id, so a fresh one
                // comes from the crypto helper; the same itemId ties the history entry, the
                // network command and the completion task together.
                val itemId = if (storedItem != null) storedItem.id else service.getCrypto().newId()
                session.logLocationSent(channel, persistentUid, flag, source)
                service.getVoiceSettings().onTextMessage(OutgoingMessage(contact, storedItem))
                service.getHistory().addLocation(channel, now, latitude, longitude, address, accuracy, text, itemId)
                // Sending requires being online and group status 2. Otherwise the stored item and
                // the history entry both get status 1. ChannelSendTask2 handles completion.
                if (service.isOnline() && contact.status == 2) {
                    val timing = (session.target as ServiceClient).createLocationMessage(channel, itemId, latitude, longitude, address, accuracy, now, text, persistentUid, false)
                    timing.whenDone(ChannelSendTask2(timing, session, contact, store, storedItem, now, itemId, callback, channel))
                } else {
                    service.notifyStatusChanged(null, "can't send while not online", false, true)
                    if (store != null && storedItem != null) {
                        store.updateStatus(storedItem, 1, now)
                    }
                    service.getHistory().updateDelivery(contact, itemId, 1, now)
                }
            }
        }
    }
}
