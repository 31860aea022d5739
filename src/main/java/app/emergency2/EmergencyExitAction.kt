/*
 * Ends an emergency when invoked, ignoring the callback argument and returning Unit. It records
 * the stop in the message session if one exists and writes the end to history. It then moves the
 * alert from incoming to ended emergencies and reports an EXIT ending to the emergency manager,
 * which gets 0 for a missing alert timestamp and "Unknown" for a null session id. Last, it clears
 * the active request and posts a contact message.
 */
package app.emergency2

import app.emergency.EmergencyEntry
import app.emergency.ExitMethod
import app.event.EmergencyContactMessage
import app.core3.ParseUtils

class EmergencyExitAction(
    val owner: EmergencyController,
    val alert: EmergencyEntry,
    val emergencyId: String,
    val channel: String?,
    val timestamp: Long
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val j = owner

        j.messageSession
            ?.recordEmergencyStop(alert.contact, alert.channelUser, emergencyId, channel!!, timestamp, null)
        j.historyStore.addEmergencyEnd(
            alert.contact,
            alert.channelUser,
            timestamp,
            emergencyId,
            channel,
            null
        )
        j.incomingEmergencies.remove(alert)
        // endedEmergencies stays sorted and unique; the alert is inserted only if it is not already
        // there.
        if (ParseUtils.findSortedElement(j.endedEmergencies, alert) == null) {
            ParseUtils.addSortedUnique(j.endedEmergencies, alert)
        }

        (j.emergencyHelper.get() as app.core.EmergencyManager).reportEmergencyEnded(
            ExitMethod.EXIT,
            alert.displayName,
            alert.timestamp ?: 0L,
            j.sessionId ?: "Unknown",
            false
        )

        j.activeRequest = null
        // Posted last, once the controller's lists and active request have been updated.
        j.eventBus.post(EmergencyContactMessage(alert.contact, alert.channelUser, emergencyId))
        return Unit
    }
}
