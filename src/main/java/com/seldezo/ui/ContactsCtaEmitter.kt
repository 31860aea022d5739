/*
 * A suspend function object that, each time it is invoked, emits one ContactsDlgListContact
 * carrying a fixed tag and ctaKey into the view model's refreshEvents.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

class ContactsCtaEmitter(
    val viewModel: ContactListViewModel2,
    val ctaKey: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshEvents.emit(
            ContactsDlgListContact(
                "contacts_placeholder_cta",
                ctaKey,
            ),
        )
    }
}
