package app.emergency2

import app.contacts.Contact
import app.contacts.ContactUpdateListener

class EmergencyContactListener(
    val emergency: EmergencySession,
) : ContactUpdateListener {
    override fun onContactUpdated(updatedContact: Contact) {
        // Takes the session lock so this send cannot interleave with start or stop. Only a session
        // that still waits for its channel sends, once the channel is selected; its timer is
        // cancelled so that it sends no second request.
        synchronized(emergency.lock) {
            if (emergency.timerId >= 0L && updatedContact.isSelected()) {
                emergency.cancelTimer();
                emergency.timerId = -1L;
                emergency.sendRequest();
            }
        }
    }

    override fun isDirty(): Boolean {
        return true
    }

}
