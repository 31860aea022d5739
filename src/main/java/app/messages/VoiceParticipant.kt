/*
 * Participant with a contact that can be replaced and an integer id.
 */
package app.messages

import app.contacts.Contact

interface VoiceParticipant {
    val contact: Contact
    fun setContact(contact: Contact)
    val id: Int
}
