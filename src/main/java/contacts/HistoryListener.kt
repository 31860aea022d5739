package contacts

import historyitems.VoiceMessage

/**
 * Told of each voice message that is stored in a contact's history; when one is given, it takes
 * the new item in place of the contact.
 */
interface HistoryListener {
    fun onHistoryItemAdded(contact: Contact, item: VoiceMessage)
}
