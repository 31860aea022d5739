package com.seldezo.ui

import androidx.lifecycle.ViewModel
import contacts.Contact
import javax.inject.Provider

/**
 * View model of a screen whose contact action asks for authentication first. Cancelling the
 * authentication tells the pending action (false) and selects the contact again, unconfirmed.
 */
abstract class ContactActionViewModel : ViewModel() {
    /** Selects a contact for the screen's actions; confirmed tells whether it was authenticated. */
    interface ContactSelector {
        fun select(contact: Contact, confirmed: Boolean)
    }

    abstract val cancelProvider: Provider<(Boolean) -> Unit>
    abstract val contact: Contact?
    abstract val contactActionsProvider: Provider<ContactSelector>
}
