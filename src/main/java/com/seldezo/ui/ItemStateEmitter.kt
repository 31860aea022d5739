package com.seldezo.ui

import app.contacts.Contact
import app.history5.BaseEntry

internal suspend fun ChatViewModel.emitItemState(entry: Contact, info: BaseEntry) {
    // Both arguments are wrapped unchanged into one HistoryPicture.
    pendingEvents.emit(HistoryPicture(entry, info))
}
