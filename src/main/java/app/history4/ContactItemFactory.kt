package app.history4

import app.contacts.Contact
import app.history3.MessageItem
import app.history5.MultiTextHistoryItem
import app.ui.ChatItemFactory
import app.ui.DisplayNameProvider

/**
 * Adds per-item display name lookups to ChatItemFactory: by contact, by author name, with
 * fallback, and one per line.
 */
interface ContactItemFactory: ChatItemFactory {
    fun contactItemOf(item: MessageItem): DisplayNameProvider
    fun nameItemOf(item: MessageItem): DisplayNameProvider
    fun contactItemWithFallback(item: MessageItem, contact: Contact?): DisplayNameProvider
    fun multiItemsOf(item: MultiTextHistoryItem): List<DisplayNameProvider>?
    /** The contact whose tile a history row of [item] in [contact]'s history shows. */
    fun resolveTile(item: MessageItem?, contact: Contact?): Contact
}
