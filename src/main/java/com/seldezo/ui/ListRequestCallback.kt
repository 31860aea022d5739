package com.seldezo.ui

import app.channel.ContactList
import app.event.Event
import app.session.AbstractConnectionLoop
import app.session.ChatSession

/**
 * Answer of a blocked channels list edit. Kind 10 is a channel block: when the request stopped
 * without an answer in the session that sent it, the block of [name] is taken back, with the
 * channels that it moved out of the list, and the failure is logged.
 */
class ListRequestCallback(
    @JvmField val session: ChatSession,
    @JvmField val request: AbstractConnectionLoop,
    @JvmField val sessionId: String?,
    @JvmField val contacts: ContactList,
    @JvmField val name: String?,
    @JvmField val excess: ArrayList<*>,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        if (!request.stopped || !session.connectionState.isCallPaused()) return
        if (sessionId != session.getSessionId()) return
        if (contacts.addBlockedChannel(name, false, null, excess)) {
            session.dispatch(Event(58))
            session.logger.error("(SMART) Failed to block channel $name (${request.errorMessage})")
        }
    }
}
