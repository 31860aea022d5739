package app.ui

import app.contacts.Contact
import app.session.LocalContactInfo

/** The invite dialog's lists, which send the invitations once the server has answered. */
interface ListViewAdapters {
    /** Sends invitations to [ids] (app contacts) and [contacts] (address book entries); [code] is the server's invitation code, or null. */
    fun sendInvitations(ids: ArrayList<Contact>, contacts: ArrayList<LocalContactInfo>, code: String?)
}
