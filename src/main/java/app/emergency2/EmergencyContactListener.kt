package app.emergency2

import app.contacts.Contact
import app.contacts.ContactUpdateListener

class EmergencyContactListener(
    val emergency: EmergencySession,
) : ContactUpdateListener {
    override fun onContactUpdated(updatedContact: Contact) {
        // Takes the session lock so this send cannot interleave with start or stop.
        synchronized(emergency.lock) {
            emergency.sendRequest();
        }
    }

    override fun isDirty(): Boolean {
        return true
    }

}
