package com.seldezo.ui

import app.account3.AccountSupplier
import app.channel.AdhocConversation
import app.dispatch2.ConfigHub
import app.history3.TranscriptionResolver
import app.ui.ContactNameFormatter
import app.ui.SignInManager

/**
 * Builds the rows of the recent contacts list and orders them.
 */
object ContactListItemFactory {
    /**
     * A row for one recent conversation: the message it last saw, or the adhoc conversation it
     * belongs to when there is no message; groups are flagged when the list includes them.
     */
    @JvmStatic
    fun createItem(
        message: ChatMessage?,
        adhoc: AdhocConversation?,
        includeGroups: Boolean,
        resolver: TranscriptionResolver?,
        config: ConfigHub?,
        account: AccountSupplier?,
        names: ContactNameFormatter,
        signInManager: SignInManager
    ): ContactListItem = ContactListItem.createCrosslinkItem(message, adhoc, includeGroups, resolver!!, config!!, account!!, names, signInManager)

    /** Most recent first; rows without a time go last, in name order. */
    private val RECENT_ORDER = Comparator<ContactListItem?> { a, b ->
        val ta = (a as? MessageListItem)?.time ?: 0L
        val tb = (b as? MessageListItem)?.time ?: 0L
        if (ta != tb) {
            tb.compareTo(ta)
        } else {
            (a?.contact?.name ?: "").compareTo(b?.contact?.name ?: "", ignoreCase = true)
        }
    }

    @JvmStatic
    fun getInstance(): Comparator<ContactListItem?> = RECENT_ORDER
}
