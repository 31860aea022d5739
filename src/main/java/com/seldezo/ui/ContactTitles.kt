package com.seldezo.ui

import common.AppProviders
import common.DisplayNames
import contacts.Contact

/** Second line of a user row: the user's display name, when it says more than the user name. */
object ContactTitles {
    /**
     * The contact's display name, or null when it is empty or the same as name (ignoring case), so
     * that the row does not repeat its first line.
     */
    @JvmStatic
    fun format(contact: Contact, name: String?): CharSequence? {
        val display = (AppProviders.displayNamesProvider.get() as DisplayNames).getDisplayName(contact, null, false)
        if (display.isNullOrEmpty() || display.equals(name, ignoreCase = true)) {
            return null
        }
        return display
    }
}
