/*
 * Declares the callbacks for events about a contact: an invitation, and the kinds of received
 * content, each given its author and, for textual kinds, the text. It also declares a call to
 * hide.
 */
package com.seldezo.ui

import app.contacts.ChannelUser
import contacts.Contact

interface ContactEventListener {
   fun onAdhocInvited(adhoc: Contact?, invitedBy: String?)

   fun onImageReceived(contact: Contact?, author: ChannelUser?)

   fun onAlertReceived(contact: Contact?, author: ChannelUser?, text: String?)

   fun onLocationReceived(contact: Contact?, author: ChannelUser?, text: String?)

   fun onTextReceived(contact: Contact?, author: ChannelUser?, text: String?)

   fun onAudioReceived(contact: Contact?, author: ChannelUser?)

   fun hide()
}
