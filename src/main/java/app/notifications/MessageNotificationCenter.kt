/*
 * Keeps message notifications in entries keyed by account id and lowercased contact name, each
 * owning one BaseNotification in the messages channel. Item events add, move or drop items under
 * the lock on entries, then rebuild the entry's notification through show. Show hides an entry
 * whose account is not current or that has no items. After each change the unread total is
 * recomputed and pushed into the counter flow that countUpdates exposes.
 */
package app.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.contacts.Contact
import app.jobs.NotificationItem
import app.messages.ContactItemListener
import app.resources.Drawables
import app.ui.LogSink
import com.seldezo.ui.ProxyActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import messages.MessageItemListener

/**
 * The message notifications of the contacts: one notification per contact of an account, which
 * lists the items that arrived from that contact and not yet seen. Only the current account's
 * notifications are shown; the others wait until their account becomes current.
 */
class MessageNotificationCenter(
    private val context: Context,
    private val logger: LogSink
) : ContactItemListener, MessageItemListener {

    /** The items of one contact of one account and the notification that shows them. */
    private class Entry(val accountId: String, var contactName: String, val notification: BaseNotification) {
        /**
         * Sent with the tap intent so the opened screen knows whether the contact is a channel;
         * onChannelChanged sets it.
         */
        var channel = false
        val items = ArrayList<NotificationItem>()
    }

    /**
     * Insertion order makes refresh and onAccountChanged show entries in the order they were
     * created; every access holds this map's lock.
     */
    private val entries = LinkedHashMap<String, Entry>()
    /**
     * Null until the first onAccountChanged; while null, show treats every account as current.
     */
    private var currentAccountId: String? = null
    private val counter = MutableStateFlow(0)

    override val countUpdates: Flow<Int>
        get() = counter

    /**
     * Sums unread items over all accounts, including entries whose notifications are hidden.
     */
    override val count: Int
        get() = synchronized(entries) { entries.values.sumOf { entry -> entry.items.count { !it.isRead } } }

    override fun refresh() {
        synchronized(entries) {
            entries.values.forEach { show(it) }
        }
        counter.value = count
    }

    override fun onAccountChanged(accountId: String) {
        synchronized(entries) {
            currentAccountId = accountId
            entries.values.forEach { show(it) }
        }
    }

    override fun onItemRenamed(item: NotificationItem, contactName: String?) {
        if (contactName == null) return
        synchronized(entries) {
            // Matches the item itself or one with the same non-null id; an item with a null id
            // matches only itself.
            val entry = entries.values.firstOrNull { e -> e.items.any { it === item || (item.id != null && it.id == item.id) } } ?: return
            entries.remove(key(entry.accountId, entry.contactName))
            val existing = entries[key(entry.accountId, contactName)]
            // If the new name already has an entry, the two merge: the old notification is hidden
            // and its items join the existing entry, which keeps its notification id.
            if (existing != null) {
                entry.notification.hide()
                existing.items.addAll(entry.items)
                show(existing)
                return
            }
            entry.contactName = contactName
            entries[key(entry.accountId, contactName)] = entry
            show(entry)
        }
    }

    /** The user opened the contact: its notifications are taken down. */
    override fun onContactSelected(contact: Contact) {
        val name = contact.name ?: return
        synchronized(entries) {
            // Compared without case, as the keys are, and across every account.
            val seen = entries.values.filter { it.contactName.equals(name, ignoreCase = true) }
            seen.forEach { remove(it) }
        }
        counter.value = count
    }

    /** The contact's messages were seen: its notification in the account is taken down. */
    override fun cancel(contactName: String, type: Int, accountId: String) {
        synchronized(entries) {
            entries[key(accountId, contactName)]?.let { remove(it) }
        }
        counter.value = count
    }

    override fun onItemAdded(item: NotificationItem, contactName: String, accountId: String) {
        synchronized(entries) {
            // The first item for a contact creates its entry; its id comes from the same key, so
            // later items update that one notification.
            val entry = entries.getOrPut(key(accountId, contactName)) {
                Entry(accountId, contactName, BaseNotification.createInstance(context, notificationId(accountId, contactName), CHANNEL))
            }
            entry.items.add(item)
            show(entry)
        }
        logger.info("(NOTIFICATIONS) Item added for $contactName")
        counter.value = count
    }

    override fun onChannelChanged(contactName: String, channel: Boolean, accountId: String) {
        synchronized(entries) {
            val entry = entries[key(accountId, contactName)] ?: return
            entry.channel = channel
            show(entry)
        }
    }

    override fun onItemRemoved(item: NotificationItem, contactName: String, accountId: String) {
        synchronized(entries) {
            val entry = entries[key(accountId, contactName)] ?: return
            // An item with the same identity or non-null id is dropped; removing the last item
            // hides the notification and drops the entry.
            entry.items.removeAll { it === item || (item.id != null && it.id == item.id) }
            if (entry.items.isEmpty()) remove(entry) else show(entry)
        }
        counter.value = count
    }

    override fun clear() {
        synchronized(entries) {
            entries.values.forEach { it.notification.hide() }
            entries.clear()
        }
        counter.value = 0
    }

    private fun remove(entry: Entry) {
        entry.notification.hide()
        entries.remove(key(entry.accountId, entry.contactName))
    }

    /** Shows the entry's latest items, or takes it down while its account is not the current one. */
    private fun show(entry: Entry) {
        val current = currentAccountId
        val notification = entry.notification
        // Hidden rather than removed: the entry keeps its items and shows again once its account
        // becomes current.
        if ((current != null && current != entry.accountId) || entry.items.isEmpty()) {
            notification.hide()
            return
        }
        val last = entry.items.last()
        notification.smallIcon = Drawables.ic_logo_small
        notification.title = entry.contactName
        notification.text = last.text
        notification.number = entry.items.size
        notification.timestamp = last.timestamp
        // One item shows as plain text; with two or more, each item's text becomes an inbox line,
        // and items without text are skipped.
        notification.lines = if (entry.items.size > 1) entry.items.mapNotNull { it.text } else null
        // A tap goes through ProxyActivity to the contact's history screen, as MessageNotifier's does.
        val open = Intent("com.seldezo.activateNotification").setClassName(context, ProxyActivity::class.java.name)
            .putExtra("com.seldezo.name", entry.contactName).putExtra("com.seldezo.channel", entry.channel)
            .putExtra("com.seldezo.accountId", entry.accountId).putExtra("com.seldezo.openHistoryScreen", true)
        // The notification id doubles as the request code, so each contact keeps its own pending
        // intent, and FLAG_UPDATE_CURRENT refreshes its extras.
        notification.contentIntent = PendingIntent.getActivity(context, notificationId(entry.accountId, entry.contactName), open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notification.show()
    }

    /**
     * The NUL separator keeps account "ab" with contact "c" apart from account "a" with contact
     * "bc"; lowercasing makes "Bob" and "bob" one entry.
     */
    private fun key(accountId: String, contactName: String) = accountId + "\u0000" + contactName.lowercase()

    private fun notificationId(accountId: String, contactName: String) = key(accountId, contactName).hashCode()

    companion object {
        /** The suffix of the notification channel of the messages (see NotificationChannelConfig). */
        const val CHANNEL = "messages"
    }
}
