/*
 * Handles clicks on a contact list entry in two modes chosen by kind. Kind 0 reads a contact from
 * the view tag and, for a non-public Group2, sets or starts an emergency through ContactManager
 * depending on the owner's status. Any other kind reads an array tag of contact and channel and
 * opens a channel or contact profile in the host activity.
 */
package com.seldezo.ui

import android.view.View
import contacts.Contact
import app.contacts.Group2
import model.BaseContact
import app.channel.Channel
import app.ui.AppServices
import app.contacts.ContactManager

class ContactClickHandler(val owner: ContactListEntry, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val tag = view.tag as Contact?
                if (tag is Group2) {
                    if (!tag.isPublic()) {
                        // Status 0 sets the emergency only when the group is not unread, status 2
                        // starts it, and any other status does nothing.
                        if (owner.status == 0 && !tag.isUnread()) {
                            (AppServices.contactManagerProvider.get() as ContactManager).setEmergency(tag, false, true)
                        } else if (owner.status == 2) {
                            (AppServices.contactManagerProvider.get() as ContactManager).startEmergency(tag, false, true)
                        }
                    }
                }
            }
            else -> {
                val tag = view.tag
                if (tag is Array<*>) {
                    // Tags with fewer than two elements are ignored.
                    if (tag.size > 1) {
                        val contact = tag[0] as BaseContact?
                        val subchannel = tag[1] as Channel?
                        val activity = ViewUtils.getHostActivity(view)
                        if (activity != null) {
                            // Layout modes 6 and 8 open the channel profile when a channel is
                            // present, and the contact must then be non-null or the !! throws.
                            if ((owner.layoutMode == 6 || owner.layoutMode == 8) && subchannel != null) {
                                MainActivity.openChannelProfile(activity, contact!!.name, subchannel.name)
                            } else {
                                MainActivity.openProfile(activity, contact)
                            }
                        }
                    }
                }
            }
        }
    }
}
