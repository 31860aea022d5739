package com.seldezo.ui

import app.contacts.Contact
import app.session.ChatSession

/** Selects the contact in the chat session, on the thread that runs it (the UI thread). */
class SessionContactTask(
    @JvmField val session: ChatSession,
    @JvmField val contact: Contact,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        session.selectContact(contact)
    }
}
