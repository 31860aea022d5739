package events

/**
 * A contact changed. When the change touches what its history shows (reload), an open history of
 * the contact is loaded again; otherwise it is only refreshed.
 */
class ContactChangeEvent(contact: Any?, private val reload: Boolean) :
    ChatItemEvent(CONTACT_CHANGED, contact) {
    fun requiresReload(): Boolean = reload
}
