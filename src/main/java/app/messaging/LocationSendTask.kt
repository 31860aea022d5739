package app.messaging

import app.clock.Clock
import app.contacts.ContactItem
import app.location.LocationReporter
import app.messages.SendCallback
import app.messages.ServiceClient

/**
 * Sends a location to a user: the user twin of ChannelSendTask, which does the same for
 * channels. The send runs only online and for the session that queued it; ChannelSendTask2
 * completes it.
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
        if (!service.isOnline() || !service.canSendTo(user, false)) {
            service.notifyStatusChanged(null, "can't send while not online", false, true)
            callback?.onFailure()
            return
        }
        val now = Clock.now()
        val request = service.createLocationMessage(user, null, latitude, longitude, address, accuracy, now, null, null, false)
        // The request runs, then its completion reports the outcome.
        request.schedule(null, ChannelSendTask2(request, session, user, null, null, now, null, callback, user))
    }
}
