package com.seldezo.ui

/**
 * Collects the flow of [contacts] for the given list [item].
 */
@Suppress("unused")
class ContactsFlowCollector(
    private val contacts: ContactListViewModel2,
    private val item: ContactListItem,
) {
    /**
     * Suspends for as long as collection runs; every pttBus emission is handled for this item.
     */
    suspend fun collectStates() {
        contacts.pttBus.codeFlow().collect(ContactStateCollector(0, contacts, item))
    }
}
