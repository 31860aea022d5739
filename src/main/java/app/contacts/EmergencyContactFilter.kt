package app.contacts

import app.emergency.EmergencyHandler

class EmergencyContactFilter(private val emergency : EmergencyHandler) : GroupPredicate, contacts.ContactsSource, contacts.ChannelPredicate {
    override fun invoke(contact: Group2?): Boolean {
        // Null and hidden groups never pass. Non-sendable groups always pass, and sendable ones
        // pass only while the emergency is active.
        return contact != null && !contact.isHidden3() && (emergency.isActive && contact.isSendable() || !contact.isSendable())
    }

    /** The same check for a contact, as the send checks ask it of a channel: a non-group never passes. */
    override fun test(contact: Contact?): Boolean = invoke(contact as? Group2)
}
