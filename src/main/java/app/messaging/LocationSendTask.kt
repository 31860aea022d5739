package app.messaging

import app.contacts.ContactItem
import app.location.LocationReporter
import app.messages.OutgoingMessage
import app.messages.SendCallback
import app.messages.ServiceClient

/**
 * Stores and sends a location to a user: the user twin of ChannelSendTask, which does the same for
 * channels. The location is stored and added to the history first; the send runs only online and
 * for the session that queued it, and ChannelSendTask2 completes it.
 */
class LocationSendTask(
    val sessionId: String,
    val session: LocationReporter,
    val callback: SendCallback?,
    val user: ContactItem,
    val latitude: Double,
    val longitude: Double,
    val address: String?,
    val accuracy: Double,
    val flag: Boolean,
    val source: String?
) : Runnable {

    override fun run() {
        val service = session.target as ServiceClient
        // A task queued under an earlier session fails instead of sending for another account.
        if (sessionId != service.getUserId()) {
            callback?.onFailure()
            return
        }
        val now = service.getTime().now()
        val store = service.getMessageStore()
        val persistentUid = service.getCrypto().newUumid()
        val storedItem = store?.addLocationMessage(now, false, user, latitude, longitude, address, accuracy, null, persistentUid)
        // Without a stored item, a fresh id links history to the send.
        val itemId = storedItem?.id ?: service.getCrypto().newId()
        session.logLocationSent(user, persistentUid, flag, source)
        service.getVoiceSettings().onTextMessage(OutgoingMessage(user, storedItem))
        service.getHistory().addLocation(user, now, latitude, longitude, address, accuracy, null, itemId)
        if (!service.isOnline() || !service.canSendTo(user, false)) {
            // Offline, the stored item and the history entry are marked failed (status 1).
            service.notifyStatusChanged(null, "can't send while not online", false, true)
            if (store != null && storedItem != null) {
                store.updateStatus(storedItem, 1, now)
            }
            service.getHistory().updateDelivery(user, itemId, 1, now)
            callback?.onFailure()
            return
        }
        val request = service.createLocationMessage(user, itemId, latitude, longitude, address, accuracy, now, null, persistentUid, false)
        // The request runs, then its completion reports the outcome.
        request.whenDone(ChannelSendTask2(request, session, user, store, storedItem, now, itemId, callback, user))
    }
}
