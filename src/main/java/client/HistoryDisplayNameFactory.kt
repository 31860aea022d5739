package client

import app.contacts.Contact
import history.HistoryItem

/**
 * Works out the names that a history item is shown with: its sender's, and its conversation's.
 */
interface HistoryDisplayNameFactory {
    fun getSenderDisplayName(item: HistoryItem, contact: Contact?): DisplayName?
    fun getConversationDisplayName(item: HistoryItem, contact: Contact?): DisplayName?
}
