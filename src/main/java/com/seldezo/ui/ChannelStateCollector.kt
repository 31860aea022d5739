package com.seldezo.ui

import app.contacts.ChatMessage
import app.contacts.Contact
import kotlinx.coroutines.CoroutineScope

class ChannelStateCollector(private val owner: ChannelsViewModel, private val contact: Contact, private val status: ChatMessage?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while the event flow emits, passing each event with this contact and status.
        owner.pttBus.getEvents().collect(StateTypeCollector(owner, contact, status))
    }
}
