package com.seldezo.ui

import android.view.View
import app.ui.AppServices
import contacts.Contact
import app.contacts.ContactManager
import app.contacts.Group2

/**
 * Connect button of a channel row (kind 0); the button's tag is the channel. An offline channel
 * that is read gets connected, a connected one gets disconnected; a public channel is left alone.
 */
class ContactClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val contact = view.tag as Contact? ?: return
        if (contact !is Group2 || contact.isPublic()) {
            return
        }
        val manager = AppServices.contactManagerProvider.get() as ContactManager
        when (contact.status) {
            0 -> if (!contact.isUnread()) manager.setEmergency(contact, false, true)
            2 -> manager.startEmergency(contact, false, true)
        }
    }
}
