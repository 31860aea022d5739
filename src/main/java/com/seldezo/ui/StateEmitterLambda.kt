package com.seldezo.ui

import app.contacts.Contact
import app.history5.BaseEntry
import kotlinx.coroutines.CoroutineScope

/** Builds a coroutine body that emits the history location of the given contact and entry. */
fun StateEmitterLambda(
    viewModel: ChatViewModel,
    contact: Contact,
    entry: BaseEntry,
): suspend CoroutineScope.() -> Unit = {
    viewModel.historyLocations.emit(HistoryLocation(contact, entry))
}
