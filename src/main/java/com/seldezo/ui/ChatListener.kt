package com.seldezo.ui

import app.contacts.ContactDetails

/**
 * Receives the users found by a search of the add-user screen (kind 2). The result replaces the
 * shown list on the UI thread, unless the screen has closed meanwhile.
 */

class ChatListener(val activity: AddUserActivity, val kind: Int) : (List<*>?) -> Unit {
    override fun invoke(result: List<*>?) {
        activity.runOnUiThread {
            if (activity.isFinishing) {
                return@runOnUiThread
            }
            activity.pendingContacts = result?.filterIsInstance<ContactDetails>()
            // The list is rebuilt first, so the page that the end of the search shows follows it.
            activity.prepareSearch()
            activity.setSearching(false)
        }
    }
}
