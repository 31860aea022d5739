/*
 * Builds the recent-contacts list and posts it for display. It walks the items from the contact
 * source, turns adhoc conversations and RecentItems that pass the filters into ContactListItems
 * marked hidden and recent, and sorts them with the factory's comparator. It then finds where the
 * previously selected contact landed and posts a ListUpdateRunnable through uiPoster. Cancellation
 * is checked before each item.
 */
package com.seldezo.ui

import app.account3.Account2
import app.account3.AccountSupplier
import app.channel.AdhocConversation
import app.contacts.Adhoc
import app.contacts.ContactRepository
import app.core.MediaSessionController
import app.core3.ParseUtils
import app.dispatch2.ConfigHub
import app.history.HistoryStore
import app.history3.TranscriptionResolver
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import com.seldezo.client.recents.RecentItem

class RecentContactsLoader(
    private val host: Account2,
    private val contactSource: HistoryStore,
    private val uiPoster: MediaSessionController,
    private val includeGroups: Boolean,
    private val messageStore: TranscriptionResolver?,
    private val statusProvider: ConfigHub?,
    private val contactsRepo: AccountSupplier?,
    private val historyStore: ContactNameFormatter,
    private val signInManager: SignInManager,
    private val selectedItem: ContactListItem?,
    private val allowLegacy: Boolean,
    private val sectionRules: RowAdapter,
    private val listView: ListViewEx,
    private val expanded: Boolean
) : Runnable {

    override fun run() {
        // Holds the first new item that matches the previously selected contact. The old item is
        // not reused, so the match is made by contact.
        var newSelectedItem: ContactListItem? = null
        val s: ArrayList<ContactListItem> = ArrayList<ContactListItem>()
        val contacts: ContactRepository = host.contactRepository

        // Each source item goes through the cancellation check before any work is done on it.
        for (result in contactSource.getItems()) {
            // a cancelled load posts nothing
            if (uiPoster.cancelled) {
                return
            }

            val newItem: ContactListItem?
            if (result is AdhocConversation) {
                // Adhoc conversations bypass every RecentItem filter below, including the legacy,
                // known-contact and hidden checks.
                newItem = ContactListItemFactory.createItem(
                    null,
                    result as AdhocConversation?,
                    includeGroups,
                    messageStore,
                    statusProvider,
                    contactsRepo,
                    historyStore,
                    signInManager
                )
                newItem.hidden = true
                newItem.isRecent = true

                // append
                s.add(newItem)
                // Only the first match is kept. Later items for the same contact are still added
                // but never become the selection.
                if (newSelectedItem == null && selectedItem != null && newItem.isSameContact(
                        selectedItem
                    )
                ) {
                    newSelectedItem = newItem
                    continue
                }
                continue
            }

            // not a recent contact
            if (result !is RecentItem) {
                continue
            }

            // A RecentItem without a contact is skipped.
            val recentContact = result.contact
            // invalid contact
            if (recentContact == null) {
                continue
            }

            // adhoc contacts are only listed when allowed
            if (recentContact is Adhoc && !allowLegacy) {
                continue
            }

            // contact is no longer known
            if (contacts.findContact(recentContact) == null) {
                continue
            }

            // exclude the hidden contacts
            if (contacts.isHidden(recentContact)) {
                continue
            }

            // produce a contact item and append it to a list
            newItem = ContactListItemFactory.createItem(
                result,
                null, includeGroups, messageStore,
                statusProvider, contactsRepo, historyStore, signInManager
            )
            newItem.hidden = true
            newItem.isRecent = true


            // append
            s.add(newItem)
            if (newSelectedItem == null && selectedItem != null && newItem.isSameContact(
                    selectedItem
                )
            ) {
                newSelectedItem = newItem
                continue
            }
        }

        // Sorting is skipped for an empty list, which is still posted so the view can show no
        // recents.
        if (!s.isEmpty()) {
            try {
                s.sortWith(ContactListItemFactory.getInstance())
            } catch (e: IllegalArgumentException) {
                AppServices.logger
                    .logError("(CONTACTS) Recent list sorting error", e)
                AppServices.getDiagnostics().logError(e)
                // A comparator failure leaves the list in its built order and drops the selection.
                // The list is still posted.
                newSelectedItem = null
            }
        }

        // indexOfSorted uses the same comparator as the sort, so it relies on the list being
        // sorted. Example: if the match sorts second of three, the position is 1. No match gives
        // -1.
        val selectedPosition =
            if (newSelectedItem == null) -1 else ParseUtils.indexOfSorted<ContactListItem?>(
                ContactListItemFactory.getInstance(),
                newSelectedItem,
                s
            )
        // The UI update runs through uiPoster with the finished list, the selection position and
        // the expanded flag.
        uiPoster.postDelayed(
            ListUpdateRunnable(
                uiPoster,
                sectionRules,
                s,
                listView,
                selectedPosition,
                expanded,
                0
            )
        )
    }
}
