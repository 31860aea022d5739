/*
 * Callbacks through which contact and account changes reach a NotificationSource: items added,
 * renamed or removed under a contact name and account id, channel flag changes, account switches
 * and contact selection.
 */
package app.messages

import app.contacts.Contact
import app.jobs.NotificationItem
import app.jobs.NotificationSource

interface ContactItemListener : NotificationSource {
    fun onAccountChanged(accountId: String)
    fun onItemRenamed(item: NotificationItem, contactName: String?)
    fun onContactSelected(contact: Contact)
    fun onItemAdded(item: NotificationItem, contactName: String, accountId: String)
    fun onChannelChanged(contactName: String, channel: Boolean, accountId: String)
    fun onItemRemoved(item: NotificationItem, contactName: String, accountId: String)
    /** Takes down every notification that it shows, as when the service ends. */
    fun clear()
}
