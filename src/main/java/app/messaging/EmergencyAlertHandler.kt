package app.messaging

import app.contacts.ContactManager
import app.contacts.Group2
import app.emergency.EmergencyAlert
import app.emergency.EmergencyHandler

/**
 * Takes in an emergency alert that arrived as a text message: a new alert from someone else is
 * written to history, unmutes its channel so that the emergency is heard, and raises the urgent
 * alert. Alerts that could not be parsed, that are already known, or that are our own are skipped.
 */
class EmergencyAlertHandler(
    private val messenger: SessionMessenger,
    private val emergency: EmergencyHandler,
    private val contactManager: ContactManager
) {
    fun handle(alert: EmergencyAlert?) {
        val logger = messenger.getLogger()
        if (alert == null) {
            logger.error("(EMERGENCY) Skipping an alert (can't parse)")
            return
        }
        if (alert.isOwn || emergency.emergencyAlerts.any { it.emergencyId == alert.emergencyId }) return
        val contact = alert.contact
        logger.info("(EMERGENCY) Alert ${alert.emergencyId} from ${alert.displayName} in $contact")
        messenger.getHistoryStore().addEmergencyAlert(contact, alert.timestamp, alert.emergencyId, alert.emergencyId)
        if (contact is Group2 && contact.isMuted) {
            contactManager.muteChannel(contact, false)
        }
        messenger.getAlerter().alertUrgentText(contact)
    }
}
