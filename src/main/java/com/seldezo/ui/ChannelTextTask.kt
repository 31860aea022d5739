package com.seldezo.ui

import app.buttons.ButtonType
import app.contacts.Group2
import app.messaging.SessionMessenger

/**
 * Sends an emergency text alert to a channel on the session's task runner. The alert goes out at
 * the emergency level, with [subject] as its subject; a task queued under an earlier session does
 * nothing.
 */
class ChannelTextTask(
    @JvmField val sessionId: String,
    @JvmField val messenger: SessionMessenger,
    @JvmField val channel: Group2,
    @JvmField val text: String?,
    @JvmField val subject: String?,
    @JvmField val source: ButtonType?
) : Runnable {
    override fun run() {
        if (sessionId != messenger.getUserId()) return
        messenger.sendChannelAlert(channel, text, messenger.getEmergencyLevel(true), subject, null, source)
    }
}
