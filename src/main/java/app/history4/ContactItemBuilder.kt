/*
 * Builds the display-name providers that history rows show for message authors, reply names and
 * multi-user lines. Each method casts inherited holder fields to the repository, account,
 * formatter or strings it needs. It then picks the formatter's user name supplier, a fixed
 * StaticDisplayName, or the superclass's createReply. The config's private-names option makes
 * createReply show raw names; multiItemsOf shows raw names for private users whatever the option.
 * contactItemWithFallback builds on contactItemOf and createReply, and no state is kept between
 * calls.
 */
package app.history4

import app.account3.Account2
import app.channel.ChatUser
import app.channel.HistoryName
import app.contacts.Contact
import app.contacts.ContactRepository
import app.core.SessionStateHolder
import app.display.StaticDisplayName
import app.dispatch2.ConfigStore
import app.history3.MessageItem
import app.history5.CallHistoryItem
import app.history5.MultiTextHistoryItem
import app.history5.TextMessage
import app.localization.LocalizedStrings
import app.ui.ContactNameFormatter
import app.ui.DisplayNameProvider
import app.ui.NoDisplayName

internal class ContactItemBuilder(
    contactList: ContactRepository,
    languageManager: LocalizedStrings,
    account: Account2,
    displayNames: ContactNameFormatter,
    val config: ConfigStore,
): SessionStateHolder(contactList, languageManager, account, displayNames), ContactItemFactory {
    /**
     * Keyed on the item's user, not its author name: no user gives NoDisplayName, and a user
     * without a name is looked up as an empty string.
     */
    override fun contactItemOf(item: MessageItem): DisplayNameProvider {
        val c = primary as ContactRepository
        val a = store as Account2
        val dn = extra as ContactNameFormatter
        val from = item.user ?: return NoDisplayName()
        return dn.getUserDisplayNameSupplier(c, a, from.name.orEmpty(), from.displayName, true)
    }

    /**
     * Call history items pass their audio chat type as the second argument; any other item passes
     * null.
     */
    override fun nameItemOf(item: MessageItem): DisplayNameProvider {
        val c = primary as ContactRepository
        val a = store as Account2
        val dn = extra as ContactNameFormatter
        val from = item.getAuthorName() ?: return NoDisplayName()
        if (item is CallHistoryItem) {
            return dn.getUserDisplayNameSupplier(c, a, from, item.audioChatType, true)
        }
        return dn.getUserDisplayNameSupplier(c, a, from, null, true)
    }

    override fun createReply(item: MessageItem, channel: Contact?): DisplayNameProvider {
        val c = primary as ContactRepository
        if (config.privateNamesOption().value && item is MultiTextHistoryItem) {
            // Only an outgoing multi-text item with no content, whose first line names a private
            // user, takes this path. It shows the first extra line unless that is blank, else the
            // first line, e.g. lines ["bob"] with extraLines [" "] give "bob".
            if (item.outgoing && item.content == null) {
                val firstName = c.findUserByName(item.lines?.getOrNull(0))
                if (firstName?.isPrivate() == true) {
                    (item.extraLines?.getOrNull(0))?.let { part ->
                        if (part.isNotBlank()) {
                            return StaticDisplayName(part)
                        }
                    }

                    return StaticDisplayName(item.lines?.getOrNull(0).orEmpty())
                }
            }
        }

        // With the option on, a row outside a private chat user's conversation keeps the
        // superclass's name unless the item's own user is private.
        if (config.privateNamesOption().value) {
            if (channel !is ChatUser || !channel.isPrivate()) {
                var mine = false
                if (item.user != null) {
                    val other = item.user
                    val fromUser = c.findUserByName(other?.name)
                    if (fromUser?.isPrivate() == true) {
                        mine = true
                    }
                }
                if (!mine) {
                    return super.createReply(item, channel)
                }
            }
            // Fallback order: the item's custom name, then its user's name, then its source name.
            val untrustedName = item.customName()
            if (!untrustedName.isNullOrEmpty()) {
                return StaticDisplayName(untrustedName)
            }
            if (item.user != null) {
                val other = item.user
                return StaticDisplayName(other?.name)
            }
            return StaticDisplayName(item.sourceName())
        }
        // With the option off, the superclass's reply name is used.
        return super.createReply(item, channel)
    }

    override fun contactItemWithFallback(item: MessageItem, channel: Contact?): DisplayNameProvider {
        val c = primary as ContactRepository
        val a = store as Account2
        val dn = extra as ContactNameFormatter
        val r = owner as LocalizedStrings
        // Built first because both the early return and the final result use it. A member's message
        // in a channel is the member's (its channel user's), any other the conversation's or ours.
        val baseProvider = if (item.isIncoming() && channel?.isChannel() == true && item.user != null) contactItemOf(item) else createReply(item, channel)
        // A row with neither an author nor an author name gets no HistoryName unless it is a
        // TextMessage with a positive parentId. Outgoing rows read as the localized contacts_you
        // string and incoming rows use baseProvider; a parentId of 0 or null still takes this
        // path.
        if ((item.author.isNullOrEmpty() && item.getAuthorName().isNullOrEmpty()) && (item as? TextMessage)?.parentId?.let { it > 0 } != true) {
            return if (!item.isIncoming()) {
                StaticDisplayName(r.getString("contacts_you"))
            } else {
                baseProvider
            }
        }

        return HistoryName(item, baseProvider, dn.getUserDisplayNameSupplier(c, a, item.getAuthorName().orEmpty(), null, true), r)
    }

    /**
     * A channel message shows its author's tile when the contacts know the author; any other row
     * shows the conversation's tile.
     */
    override fun resolveTile(item: MessageItem?, contact: Contact?): Contact {
        val c = primary as ContactRepository
        val author = item?.user?.name
        val sender = if (contact != null && contact.isChannel() && author != null) c.getContactByName(author, 0) else null
        // With no author known to the contacts, the conversation is the tile; a null conversation
        // throws.
        return sender ?: contact ?: throw IllegalArgumentException("A history row needs a conversation")
    }

    override fun multiItemsOf(item: MultiTextHistoryItem): List<DisplayNameProvider>? {
        val c = primary as ContactRepository
        val a = store as Account2
        val dn = extra as ContactNameFormatter
        // A null lines list yields null, not an empty list.
        val items = item.lines ?: return null
        val result = mutableListOf<DisplayNameProvider>()
        for ((i, userName) in items.withIndex()) {
            val otherName = item.extraLines?.getOrNull(i)?.takeIf { it.isNotBlank() }
            // Private users skip the formatter and show the same-index extra line if not blank,
            // else their own name, e.g. lines ["ann", "bob"] with extraLines ["Ann K"] leave bob
            // with no extra name.
            if (c.findUserByName(userName)?.isPrivate() == true) {
                result.add(StaticDisplayName(otherName ?: userName))
            } else {
                result.add(dn.getUserDisplayNameSupplier(c, a, userName.orEmpty(), otherName, true))
            }
        }
        return result
    }
}
