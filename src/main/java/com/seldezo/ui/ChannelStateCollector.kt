/*
 * A coroutine body that collects the flow from pttBusProvider into a StateTypeCollector built from
 * the view model, contact and optional message, suspending while collection runs.
 */
package com.seldezo.ui

import app.bus.CodeEventSource
import app.contacts.ChatMessage
import app.contacts.Contact
import app.ui.AppServices
import kotlinx.coroutines.CoroutineScope

class ChannelStateCollector(private val owner: RecentsViewModel, private val contact: Contact, private val status: ChatMessage?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (AppServices.pttBusProvider.get() as CodeEventSource).flow().collect(StateTypeCollector(owner, contact, status))
    }
}
