package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the current profile's contacts into the contact list state. The selection is kept when
 * the selected item is still listed; the empty text shows when nothing is.
 */
class ContactsLoader(val viewModel: ContactListViewModel2, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        val contacts: List<Any> = vm.getCurrentProfile().getContacts().filterNotNull()
        val old = vm.contactsState.value
        val selected = old.selectedItem
        val index = if (selected == null) -1 else contacts.indexOfFirst { it == selected.contact }
        vm.contactsState.value = ContactsDlgListViewState(
            contacts,
            if (index >= 0) selected else null,
            index,
            false,
            contacts.isEmpty()
        )
    }
}
