package com.seldezo.ui

import app.history3.MessageItem
import contacts.Contact
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects pin events for the pinned messages view model (kind 1). An event pairs a contact with
 * its pinned messages; the list is rebuilt when the contact is the selected one.
 */
internal class ChannelMessagesCollector(val viewModel: ChannelMessagesViewModel, val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val event = value as? Pair<*, *> ?: return
        viewModel.updateIfSelected(event.first as Contact, event.second as List<MessageItem>?)
    }
}
