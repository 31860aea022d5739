package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Reloads the contacts of the contact list on every PTT bus event (contacts added, removed or
 * changed), for as long as the view model lives.
 */
class ContactListEventCollector(val viewModel: ContactListViewModel2, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pttBus.codeFlow().collect { viewModel.loadContacts() }
    }
}
