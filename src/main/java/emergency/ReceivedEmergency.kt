package emergency

import contacts.Contact

/**
 * An emergency that another user raised and that this client received: its id, the user who
 * raised it, and the contact (channel or user) that it came in on.
 */
class ReceivedEmergency(
    private val id: String,
    private val sender: Contact?,
    private val contact: Contact?,
) {
    fun getId(): String = id

    fun getSender(): Contact? = sender

    fun getContact(): Contact? = contact
}
