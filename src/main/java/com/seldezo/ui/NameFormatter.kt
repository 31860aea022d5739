package com.seldezo.ui

import app.contacts.Contact
import app.ui.AppServices
import app.ui.ContactNameFormatter

object NameFormatter {
    /**
     * The app's display name of the contact; never null, an empty string when none resolves.
     */
    @JvmStatic
    fun getSafeContactName(contact: Contact?): String {
        return (AppServices.displayNamesProvider.get() as ContactNameFormatter).getSafeContactName(contact)
    }
}
