package com.seldezo.ui

import app.analytics.ChannelType

/**
 * Invites people who are not users yet, by email, from the add-user screen: the invitation names
 * the signed-in account as the one who invites.
 */
class AddContactRequest(val activity: AddUserActivity, val account: Any?) : ContactRequest() {
    override fun execute(username: String, addresses: List<String>, phones: List<String>?, shareUrl: String?) {
        label = addresses.joinToString(", ")
        InviteSharer.sendInvitations(
            activity,
            username,
            shareUrl,
            ArrayList(addresses),
            phones?.let { ArrayList(it) },
            ChannelType.ADDRESS_BOOK
        )
    }
}
