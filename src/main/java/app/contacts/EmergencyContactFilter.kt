package app.contacts

import app.emergency.EmergencyHandler

class EmergencyContactFilter(private val emergency : EmergencyHandler) : GroupPredicate, contacts.ContactsSource {
    override fun invoke(contact: Group2?): Boolean {
        // Null and hidden groups never pass. Non-sendable groups always pass, and sendable ones
        // pass only while the emergency is active.
        return contact != null && !contact.isHidden3() && (emergency.isActive && contact.isSendable() || !contact.isSendable())
    }
}
