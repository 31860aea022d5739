package com.seldezo.ui

import app.contacts.Contact
import app.contacts.Group2
import app.session.AddContactRequest
import app.session.ChatSession

/**
 * A contact action that runs on the session. Kind 1 invites the contact: an add request asks it to
 * accept this account. Kind 2 blocks the user and stores the blocked list.
 */
class PresenterTask(
    @JvmField val session: ChatSession,
    @JvmField val contact: Contact,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        val name = contact.name ?: return
        when (kind) {
            1 -> {
                val request = AddContactRequest(session.sessionProvider.get())
                request.name = name
                request.isChannel = contact is Group2
                request.send(null, null)
                session.logger.info("Invited $name")
            }
            else -> session.blockContacts(listOf(name))
        }
    }
}
