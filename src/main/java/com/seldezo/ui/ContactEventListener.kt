package com.seldezo.ui

import app.contacts.ChannelUser
import contacts.Contact

/**
 * Every contact, author and text argument is nullable, so implementations must handle a missing
 * value.
 */
interface ContactEventListener {
   fun onAdhocInvited(adhoc: Contact?, invitedBy: String?)

   fun onContactSelected(contact: Contact?, author: ChannelUser?)

   fun onTextMessage(contact: Contact?, author: ChannelUser?, text: String?)

   fun onTextSent(contact: Contact?, author: ChannelUser?, text: String?)

   fun onTextReceived(contact: Contact?, author: ChannelUser?, text: String?)

   fun onContactUpdated(contact: Contact?, author: ChannelUser?)

   fun hide()
}
