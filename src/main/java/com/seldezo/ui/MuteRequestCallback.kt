package com.seldezo.ui

import app.channel.ContactList
import app.event.ButtonMessage
import app.session.ChatSession
import app.session.EditMutedListTask

/**
 * Runs when a mute request ends. When the server refused it in the session that sent it, the
 * mute is taken back and the users that the request unmuted to keep the list short are muted
 * again. Kind 9 is the user mute; it is the only kind that is built.
 */
class MuteRequestCallback(
    @JvmField val client: ChatSession,
    @JvmField val request: EditMutedListTask,
    @JvmField val sessionId: String?,
    @JvmField val contacts: ContactList,
    @JvmField val user: String?,
    @JvmField val excessUsers: List<String>,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        if (!request.stopped || !client.connectionState.isCallPaused || sessionId != client.getSessionId()) {
            return
        }
        if (contacts.addMuted(user, false, null, excessUsers)) {
            client.logger.error("(SMART) Failed to mute $user (${request.errorMessage})")
            client.dispatch(ButtonMessage(1))
        }
    }
}
