/*
 * Builds the contact list rows, sorts them and posts the result together with the position of the
 * selected contact. The fold over source fills two lists, primary and pinned, and returns the row
 * matching the selection, if any. Both lists are sorted with one comparator built from the
 * preferences, and the pinned rows are appended after the primary ones. cancelFlag is checked
 * between stages and inside loops, and a cancelled run returns without posting anything.
 */
package com.seldezo.ui

import app.account3.AccountSupplier
import app.channel.ContactList
import app.core3.ParseUtils
import app.dispatch2.ConfigHub
import contacts.Contact
import app.core.MediaSessionController
import app.ui.AppServices
import services.DisplayNameProvider
import services.SignInManager
import app.clock.BoolRef

class ContactListSorter(
    val source: ContactList, // the list of contacts to sort
    val cancelFlag: MediaSessionController, // cancel flag
    val isChannelMode: Boolean, // whether to sort channels or users
    val isSecondary: Boolean,
    val config: ConfigHub,
    val accountState: AccountSupplier,
    val listFilter: app.ui.ContactNameFormatter,
    val currentTab: SignInManager,
    val selectedContact: Contact?,
    val hasSelection: Boolean,
    val resultCallback: RowAdapter,
    val listView: ListViewEx, // list view to be updated
    val scrollToSelection: Boolean
) : Runnable {

    override fun run() {
        val pinnedItems = ArrayList<ListItem>()
        val listItems = ArrayList<ListItem>()

        val selectionMatched = BoolRef(0)

        // The token gets the cancel state as it is at this moment.
        val builder = ContactItemBuilder(
            sync.CancelToken().apply { cancelled = cancelFlag.cancelled },
            isChannelMode,
            selectionMatched,
            isSecondary,
            config,
            accountState,
            listFilter,
            currentTab,
            pinnedItems,
            listItems,
            selectedContact
        )

        var result: ContactListItem? = null

        result = source.fold(null, builder) as ContactListItem?

        if (cancelFlag.cancelled) return

        val prefs = AppServices.config

        val useSynonymsSorting = prefs.synonymsSorting().value as Boolean
        val useLocalNamesSorting = prefs.localNamesSorting().value as Boolean

        val sorter = ContactComparator(
            useSynonymsSorting,
            true,
            useLocalNamesSorting,
            null,
            listFilter
        )

        var selectedIndex = -1

        // sort the primary items
        if (!listItems.isEmpty()) {
            try {
                // Collections.sort throws IllegalArgumentException when the comparator breaks its
                // contract; the run then goes on with the list in whatever order it was left.
                java.util.Collections.sort(listItems, sorter)
            } catch (e: IllegalArgumentException) {
                val prefix = if (isChannelMode) "channel" else "user"
                AppServices.logger.logError("(CONTACTS) Primary $prefix list sorting error", e)
                AppServices.getDiagnostics().logError(e)
                // Dropping the selection here means that neither list is searched for it.
                result = null
            }

            if (result != null) {
                // A negative result means the row is not among the primary items, so it stays set
                // and may still be matched among the pinned ones.
                val ip = ParseUtils.indexOfSorted(sorter, result!!, listItems)
                if (ip >= 0) {
                    selectedIndex = ip
                    result = null
                }
            }
        }

        // sort secondary items
        if (!pinnedItems.isEmpty()) {
            try {
                java.util.Collections.sort(pinnedItems, sorter)
            } catch (e: IllegalArgumentException) {
                // Unlike a failed primary sort, a failure here keeps the selection.
                val prefix = if (isChannelMode) "channel" else "user"
                AppServices.logger.logError("(CONTACTS) Secondary $prefix list sorting error", e)
                AppServices.getDiagnostics().logError(e)
            }

            for (i in pinnedItems.indices) {
                if (cancelFlag.cancelled) return
                val item = pinnedItems[i]
                // look for the selected item's insertion position
                if (result != null && sorter.compare(item, result!!) == 0) {
                    // This is the index the item is about to get: with 10 primary rows and 2
                    // earlier pinned rows, listItems.size is 12, which is this row's index once it
                    // is added.
                    selectedIndex = listItems.size
                    result = null
                }
                listItems.add(item)
            }
        }

        if (cancelFlag.cancelled) return

        // In user mode, hasActions becomes true when there are more than three rows. It also
        // becomes true for a row with a real contact when a selection exists or that contact is
        // not callable; invitation and placeholder rows are skipped. In channel mode it stays
        // false.
        var hasActions = false
        if (!listItems.isEmpty()) {
            if (isChannelMode) {
                if (listItems.size <= 1) {
                    val item = listItems[0] as ContactListItem
                    if (item !is InvitationListItem) {
                        val channel = item.contact
                    }
                }
            } else {
                if (listItems.size > 3) {
                    hasActions = true
                }
                if (!hasActions) {
                    for (i in listItems.indices) {
                        if (cancelFlag.cancelled) return
                        val item = listItems.get(i) as ContactListItem
                        if (item is InvitationListItem) {
                            continue
                        }
                        if (item is PlaceholderItem) {
                            continue
                        }
                        val contact = item.contact
                        if (contact != null) {
                            val isCallable = contact.isCallable()
                            if (hasSelection || !isCallable) {
                                hasActions = true
                                break
                            }
                        }
                    }
                }
            }
        }

        // selectedIndex stays -1 when no row matched.
        val update = ListUpdateRunnable(
            cancelFlag,
            resultCallback,
            listItems,
            listView,
            selectedIndex,
            scrollToSelection,
            1
        )
        cancelFlag.postDelayed(update)
    }
}
