/*
 * Handles emitted values for the recents view model according to a mode fixed at construction.
 * Mode 0 recomputes the contacts tab badge, and mode 1 always reloads items. Mode 2 restarts
 * loading only while loading is in progress. Any other mode treats the value as a ChatItem and,
 * depending on its type, starts loading or reloads items.
 */
package com.seldezo.ui

import app.chat.ChatItem
import app.chat.ContactsSelection
import events.MessageEvent
import kotlinx.coroutines.flow.FlowCollector

class StateEmitter(
    private val presenter: RecentsViewModel,
    private val mode: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                val flow = presenter.badgeState
                var total = 0
                // Adds only counts that exist. For example, badges of 2 and 3 plus a contact with
                // no badge give a total of 5.
                presenter.contactList.items.forEach { element -> element.contact?.badge?.count?.let { total += it } }
                val state = ContactsTabBadgeState(total, presenter.settings.isShowing())
                // Loading restarts only when the new badge state differs from the current one.
                if (flow.value != state) {
                    flow.value = state
                    presenter.startLoading()
                }
                flow.value = state
            }
            1 -> presenter.reloadItems()
            2 -> if (presenter.isLoading) presenter.startLoading()
            else -> {
                // A value that is not a ChatItem throws here; types not listed below are ignored.
                when ((value as ChatItem).type) {
                    1 -> presenter.startLoading()
                    46, 69 -> presenter.reloadItems()
                    87 -> presenter.startLoading()
                    100 -> presenter.reloadItems()
                    130, 161 -> presenter.startLoading()
                    166, 6 -> presenter.reloadItems()
                    7 -> {
                        // Reloads only when the value is a ContactsSelection whose addRecent
                        // returns true.
                        val selection = value as? ContactsSelection
                        if (selection?.addRecent(presenter.contactList) == true) {
                            presenter.reloadItems()
                        }
                    }
                    22, 23 -> presenter.startLoading()
                    41, 42, 43 -> presenter.reloadItems()
                    141 -> presenter.startLoading()
                    142 -> presenter.reloadItems()
                    55, 56 -> presenter.reloadItems()
                    57 -> {
                        val message = value as? MessageEvent
                        // Reloads only for a MessageEvent that is not yet complete.
                        if (message != null && !message.isComplete()) {
                            presenter.reloadItems()
                        }
                    }
                }
            }
        }
    }
}

/** The recent conversations that the store keeps, one summary each. */
private val app.history.HistoryStore.items: List<app.contacts.ContactSummary> get() = getSummaries()

/**
 * The contact behind a summary, or null if it has none.
 */
private val app.contacts.ContactSummary.contact: app.contacts.Contact? get() = getContact()

private val app.contacts.Contact.badge: app.contacts.ContactBadge? get() = getBadge()
