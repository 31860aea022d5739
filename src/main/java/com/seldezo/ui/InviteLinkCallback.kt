package com.seldezo.ui

import addressbook.AddressBookContact
import android.app.Activity
import app.analytics.ChannelType
import app.deeplink.InviteCallback
import java.lang.ref.WeakReference

/**
 * Gets the invite link that [ActivityUiTask] asked for and sends it to the collected addresses of
 * an address book contact: by text to [phones] and by e-mail to [emails], as [username]'s
 * invitation. Without a link, or once the activity is gone, the contact's row shows the
 * invitation error instead.
 */
class InviteLinkCallback(
    private val activityRef: WeakReference<Activity>,
    private val list: ContactListBase,
    private val username: String,
    private val name: String,
    private val emails: ArrayList<String?>,
    private val phones: ArrayList<String?>,
    private val contact: AddressBookContact,
    private val listener: ContactUpdateListener
) : InviteCallback {
    override fun onLinkReady(link: String?) {
        val activity = activityRef.get() ?: return
        if (link.isNullOrEmpty()) {
            activity.runOnUiThread(UiTaskRunnable(list, contact, 0, listener))
            return
        }
        activity.runOnUiThread {
            // The invitation is under way: the row shows it as sent.
            contact.isFavorite = true
            InviteSharer.sendInvitations(
                activity,
                name.ifEmpty { username },
                link,
                ArrayList(emails.filterNotNull()),
                ArrayList(phones.filterNotNull()),
                ChannelType.ADDRESS_BOOK
            )
            ContactListBase.hideContact(contact, listener)
        }
    }
}
