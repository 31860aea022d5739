package com.seldezo.ui

import app.channel.Channel
import app.contacts.ConversationComparator
import app.contacts.EntryListener
import app.event.ContactSetEvent
import app.net.ClientSession
import app.photo.ImageUtils
import app.session.ChatSession

/**
 * Creates a channel on the server for the contact actions (kind 6) and adds it, owned by the user,
 * to the contacts. The listener gets code 5 when the connection state is unusable, the server's
 * code when the server refuses (for example 14 for a name that is taken), and onEntryAdded with
 * the new channel when the server answers -1.
 */
class CreateChannelTask(
    private val session: ChatSession,
    private val name: String,
    private val password: String?,
    private val type: ConversationComparator,
    private val ownerCode: String?,
    private val callback: EntryListener?,
    private val kind: Int
) : Runnable {

    override fun run() {
        val state = session.connectionState
        // The same state that a channel update needs: paused, and neither background nor idle.
        if (!state.isPaused() || state.isBackgroundMode() || state.isIdle()) {
            callback?.onEntryChanged(Channel(name), 5)
            return
        }
        val account = session.accountManager.getCurrent()
        val clientSession = session.sessionProvider.get() as ClientSession
        // An empty password creates an open channel; otherwise only its encoded form is sent.
        val encoded = if (ImageUtils.isEmpty(password)) null else io.valnetra.d_2.t(password)
        val result = clientSession.getServerApi().createChannel(account, name, encoded, type, ownerCode)
        if (result != -1) {
            callback?.onEntryChanged(Channel(name), result)
            return
        }
        val channel = Channel(name, true, false)
        channel.setPasswordHash(encoded)
        session.getContactRepository().add(channel)
        session.dispatch(ContactSetEvent(channel, true, false, state.isThrottled()))
        callback?.onEntryAdded(channel)
    }
}
