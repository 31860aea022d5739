package com.seldezo.ui

import app.contacts.Contact
import app.history3.MessageItem
import app.profile.Profile

/**
 * The actions of the details dialog's message menu, which ChatViewModel gets from its
 * detailsDlgMenuActionsHelper provider: [execute] does the chosen action on [item] of [contact]
 * as the signed-in account's [profile].
 */
interface DetailsDlgMenuActionsHelper {
    fun execute(item: MessageItem, contact: Contact, profile: Profile?)
}
