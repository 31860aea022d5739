package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the current profile's contacts into the contact list state, one contact row each, as the
 * row adapter takes them: the channels (types 1 and 3) for the channels tab's model, the users
 * (type 0) for the users tab's. The selection is kept when the selected contact is still listed;
 * the empty text shows when nothing is.
 */
class ContactsLoader(val viewModel: ContactListViewModel2, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        val rows = vm.getCurrentProfile().getContacts().filterNotNull().filter { if (vm.channels) it.type == 1 || it.type == 3 else it.type == 0 }.map {
            ContactListItem.createContactItem(it, 1, false, false, vm.firebaseConfig, vm.activeAccount, vm.displayNames, vm.signInManager)
        }
        val old = vm.contactsState.value
        val selected = old.selectedItem
        val index = if (selected == null) -1 else rows.indexOfFirst { it.contact == selected.contact }
        vm.contactsState.value = ContactsDlgListViewState(
            rows,
            if (index >= 0) selected else null,
            index,
            false,
            rows.isEmpty()
        )
    }
}
