package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the PTT bus for one row of the contact list (kind 0): while the context menu is open for
 * that row, every event rebuilds the menu, so that its entries follow the contact's state.
 */
class ContactStateCollector(val kind: Int, val contacts: ContactListViewModel2, val item: ContactListItem) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = contacts.actionsState.value
        if (state.parentListItem === item) {
            contacts.actionsState.value = state.copy(items = contacts.buildMenuItems(item).filterIsInstance<MenuItem2>())
        }
    }
}
