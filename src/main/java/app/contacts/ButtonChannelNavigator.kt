/*
 * Moves the selected contact or channel forward or backward for button and selector input, or
 * selects one by the channel number at the start of its name. Each step reads the current contact
 * from selectionState and picks a neighbour from a list, wrapping at both ends. The list is the
 * sorted channels, a sorted copy of the users, the recents store or contacts ordered by
 * IndexedContactComparator. The neighbour goes to select, which calls setSelectedContact and
 * announces through the alerter only when that succeeds. selectNext and selectPrevious pick the
 * list from the channel selector setting when the source is ChannelSelector and from the accessory
 * setting otherwise; a null d0_2.h makes every select call return false.
 */
package app.contacts

import app.account2.SelectorMode
import app.audio.SwitchLambda2
import app.channel.ContactList
import app.core.SessionStateHolder
import app.core3.ParseUtils
import app.di.BindingProvider
import app.dispatch2.ConfigStore
import app.inject.Provider2
import app.ui.AppServices
import app.ui.ChatEventListener
import app.ui.ResultCallback2
import app.ui.TalkStartReason
import app.ui.TalkTarget
import kotlin.reflect.d0_2

/**
 * Implementation of [ChannelNavigator] for hardware button navigation.
 */
class ButtonChannelNavigator(
    private val alerterProvider: Provider2<*>,
    val config: BindingProvider<*>,
) : ChannelNavigator {

    /**
     * Falls back to a new SessionStateHolder when d0_2.h is null; the select methods cast this
     * value to SessionStateHolder to read ownerContact.
     */
    override val selectionState: ChannelEntry
        get() = d0_2.h?.selection ?: SessionStateHolder()

    /**
     * False when d0_2.h is null; otherwise whatever its selectContact(null) returns.
     */
    override val isAvailable: Boolean
        get() = d0_2.h?.selectContact(null) ?: false

    override fun selectIndexedContact(
        index: Int,
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        // Negative numbers skip the lookup and return false; otherwise the first contact whose
        // display name starts with this two-digit number is chosen, so index 7 matches a name
        // beginning with "07".
        val contact = if (index >= 0) {
            d0_2.h?.contactRepository?.findFirst(ContactIndexMatcher(this, index))
        } else {
            null
        }
        return if (contact != null) select(contact, source, announce, announceEvents) else false
    }

    override fun selectNextIndexedContact(
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        // Steps one place forward in the indexed order, wrapping from the last contact to the
        // first; see getAdjacentContact.
        val contact = getAdjacentContact((selectionState as SessionStateHolder).ownerContact, 1)
        return if (contact != null) select(contact, source, announce, announceEvents) else false
    }

    override fun selectPreviousIndexedContact(
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        // Steps one place back in the indexed order, wrapping from the first contact to the last.
        val contact = getAdjacentContact((selectionState as SessionStateHolder).ownerContact, -1)
        return if (contact != null) select(contact, source, announce, announceEvents) else false
    }

    override fun selectNextChannel(
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        var result = false
        val contacts = d0_2.h?.contactRepository
        if (contacts != null) {
            val current = (selectionState as SessionStateHolder).ownerContact
            val channels = contacts.channels
            // The lock on channels is held while the size check, the search and the element read
            // happen, so all three see one unchanging list; select runs after the lock is
            // released.
            val contactToSelect = synchronized(channels) {
                if (channels.size == 0) {
                    null
                } else if (current != null &&
                    (current.type == 1 || current.type == 3)
                ) {
                    // Only a current contact of type 1 or 3 is searched for among the channels;
                    // any other type, or no current contact, starts at the first channel.
                    val index = ParseUtils.indexOfSorted(
                        ContactList.getContactComparatorProvider(),
                        current,
                        channels,
                    )
                    // A search result of -1 is treated as not found and picks index 0; otherwise
                    // the modulo wraps, so with 3 channels index 2 goes to 0 and index 0 goes to
                    // 1.
                    val nextIndex = if (index == -1) 0 else (index + 1) % channels.size
                    channels[nextIndex]
                } else {
                    channels[0]
                }
            }
            if (contactToSelect != null) {
                result = select(contactToSelect, source, announce, announceEvents)
            }
        }
        return result
    }

    override fun selectPreviousChannel(
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        var result = false
        val contacts = d0_2.h?.contactRepository
        if (contacts != null) {
            val current = (selectionState as SessionStateHolder).ownerContact
            val channels = contacts.channels
            val contactToSelect = synchronized(channels) {
                if (channels.size == 0) {
                    null
                } else if (current != null &&
                    (current.type == 1 || current.type == 3)
                ) {
                    val index = ParseUtils.indexOfSorted(
                        ContactList.getContactComparatorProvider(),
                        current,
                        channels,
                    )
                    // Index 0 wraps to the last channel, so with 3 channels 0 goes to 2 and 2 goes
                    // to 1; a result of -1 picks the first channel.
                    val previousIndex = if (index != -1) {
                        if (index == 0) channels.size - 1 else index - 1
                    } else {
                        0
                    }
                    channels[previousIndex]
                } else {
                    channels[0]
                }
            }
            if (contactToSelect != null) {
                result = select(contactToSelect, source, announce, announceEvents)
            }
        }
        return result
    }

    override fun selectNext(
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        // The channel selector screen uses its own mode setting, which defaults to INDEXED; any
        // other source, null included, uses the accessory setting, which defaults to RECENTS.
        val mode = if (source == TalkStartReason.ChannelSelector) {
            currentSelectorMode
        } else {
            preferredSelectorMode
        }
        AppServices.logger.logInfo("(BUTTONS) Switching to next $mode")
        // A mode not listed here selects nothing and returns false.
        return when (mode) {
            SelectorMode.RECENTS -> selectNextRecent(source, announce, announceEvents)
            SelectorMode.USERS -> selectNextUser(source, announce, announceEvents)
            SelectorMode.CHANNELS -> selectNextChannel(source, announce, announceEvents)
            SelectorMode.INDEXED -> selectNextIndexedContact(source, announce, announceEvents)
            else -> false
        }
    }

    override fun selectPrevious(
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        // Chooses the mode exactly as selectNext does, then takes the backward step for that mode.
        val mode = if (source == TalkStartReason.ChannelSelector) {
            currentSelectorMode
        } else {
            preferredSelectorMode
        }
        AppServices.logger.logInfo("(BUTTONS) Switching to previous $mode")
        return when (mode) {
            SelectorMode.RECENTS -> selectPreviousRecent(source, announce, announceEvents)
            SelectorMode.USERS -> selectPreviousUser(source, announce, announceEvents)
            SelectorMode.CHANNELS -> selectPreviousChannel(source, announce, announceEvents)
            SelectorMode.INDEXED -> selectPreviousIndexedContact(source, announce, announceEvents)
            else -> false
        }
    }

    override fun selectNextRecent(
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        // The account store's resolveAlias supplies the contact to move to from the current one; a
        // null result or a null d0_2.h returns false.
        val contact = d0_2.h?.accountStore
            ?.resolveAlias((selectionState as SessionStateHolder).ownerContact)
        return if (contact != null) select(contact, source, announce, announceEvents) else false
    }

    override fun selectPreviousRecent(
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        // The account store supplies the contact before the current one; null from either step
        // returns false.
        val contact = d0_2.h?.accountStore
            ?.getPreviousContact((selectionState as SessionStateHolder).ownerContact)
        return if (contact != null) select(contact, source, announce, announceEvents) else false
    }

    override fun selectNextUser(
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        // The contact repository picks the next user itself from the current contact.
        val contact = d0_2.h?.contactRepository
            ?.nextContact((selectionState as SessionStateHolder).ownerContact)
        return if (contact != null) select(contact, source, announce, announceEvents) else false
    }

    override fun selectPreviousUser(
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        var result = false
        val contacts = d0_2.h?.contactRepository
        if (contacts != null) {
            val current = (selectionState as SessionStateHolder).ownerContact
            // Copies the users under the lock on the repository's list, then sorts and searches
            // the copy without holding that lock.
            val usersCopy = synchronized(contacts.contacts) { ArrayList(contacts.contacts) }
            val contactToSelect: Contact? = if (usersCopy.size == 0) {
                null
            } else {
                val comparator = contacts.sortComparator
                // The copy is sorted with the same comparator that indexOfSorted is then given, so
                // the search and the list order agree.
                usersCopy.sortWith(comparator)
                // Only a current contact of type 0 is searched for; otherwise the first user in
                // sorted order is chosen.
                if (current != null && current.type == 0) {
                    val index = ParseUtils.indexOfSorted(
                        contacts.sortComparator,
                        current,
                        usersCopy,
                    )
                    // Wraps index 0 to the last user: with 4 users, 0 goes to 3 and 2 goes to 1,
                    // while -1 picks user 0.
                    val previousIndex = if (index != -1) {
                        if (index == 0) usersCopy.size - 1 else index - 1
                    } else {
                        0
                    }
                    usersCopy[previousIndex]
                } else {
                    usersCopy[0]
                }
            }
            if (contactToSelect != null) {
                result = select(contactToSelect, source, announce, announceEvents)
            }
        }
        return result
    }

    /** Selects [contact] and, if [announce] is set, announces the selection. */
    private fun select(
        contact: Contact?,
        source: TalkStartReason?,
        announce: Boolean,
        announceEvents: ResultCallback2?,
    ): Boolean {
        // Subchannel, channel user and target are passed as null, and setSelectedContact turns the
        // null target into TalkScreen; the alerter is asked to announce only after the selection
        // succeeded.
        if (setSelectedContact(contact, null, null, source)) {
            if (announce) {
                (alerterProvider.get() as ChatEventListener).onSelect(contact, announceEvents)
            }
            return true
        }
        return false
    }

    override fun setSelectedContact(
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        source: TalkStartReason?,
        target: TalkTarget?,
    ): Boolean {
        // A null source becomes None and a null target becomes TalkScreen before d0_2.h makes the
        // selection; the result is false when d0_2.h is null.
        return d0_2.h?.selectContactInternal(
            contact,
            subchannel,
            channelUser,
            source ?: TalkStartReason.None,
            target ?: TalkTarget.TalkScreen,
        ) ?: false
    }

    /** Gets the preferred behavior for switching channels on button press when not in channel selector. */
    private val preferredSelectorMode: SelectorMode
        get() {
            // Maps the accessory setting's string to a mode; the match is exact and
            // case-sensitive, so any other value gives RECENTS.
            return when ((config.get() as ConfigStore).getBluetoothAccessorySelectorMode().value) {
                "recents" -> SelectorMode.RECENTS
                "users" -> SelectorMode.USERS
                "channels" -> SelectorMode.CHANNELS
                "indexed" -> SelectorMode.INDEXED
                else -> SelectorMode.RECENTS
            }
        }

    /** Gets the current behavior for switching channels in channel selector view. */
    private val currentSelectorMode: SelectorMode
        get() {
            // Same mapping for the selector screen's setting, except that unknown values give
            // INDEXED.
            return when ((config.get() as ConfigStore).channelSelectorMode().value) {
                "recents" -> SelectorMode.RECENTS
                "users" -> SelectorMode.USERS
                "channels" -> SelectorMode.CHANNELS
                "indexed" -> SelectorMode.INDEXED
                else -> SelectorMode.INDEXED
            }
        }

    /** Finds the contact adjacent to [contact] by [adjacency] (-1 for previous, +1 for next). */
    private fun getAdjacentContact(contact: Contact?, adjacency: Int): Contact? {
        // When the repository is null the list stays empty and the method returns null.
        val repository = d0_2.h?.contactRepository
        val contacts = ArrayList<Contact>()
        if (repository != null) {
            // The list is handed to the visitor passed to forEachContact, and whatever it collects
            // is then ordered by IndexedContactComparator.
            repository.forEachContact(SwitchLambda2(19, this, contacts))
        }
        val sorted = contacts.sortedWith(IndexedContactComparator())
        if (sorted.isEmpty()) return null
        // A contact not in the list has index -1, so +1 lands on the first contact and -1 gives
        // -2, which wraps to the last; with 5 contacts, +1 from index 4 gives 5, which wraps to 0.
        var index = sorted.indexOf(contact) + adjacency
        if (index < 0) {
            index = sorted.size - 1
        } else if (index >= sorted.size) {
            index = 0
        }
        return sorted[index]
    }

    companion object {
        /** Tries to parse the first two characters of the string as a possible channel number. */
        fun parseLeadingNumber(s: String): Int? {
            // Names shorter than two characters never yield a number.
            if (s.length < 2) return null
            val head = s.substring(0, 2)
            // "12 North" gives 12 and "07 Ops" gives 7; "5 Ops" fails because "5 " does not parse,
            // and "-5x" parses to -5 but is rejected as neither above 9 nor starting with 0.
            return head.toIntOrNull()?.takeIf { it > 9 || head.startsWith("0") }
        }
    }
}
