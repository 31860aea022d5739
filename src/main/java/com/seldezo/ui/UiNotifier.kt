package com.seldezo.ui

import app.contacts.Contact
import app.history3.HistoryItem
import app.history5.BaseEntry

/**
 * The app-wide history of the dispatch calls: the call handler queues each received call message
 * here, and it goes to the history of the running chat session's signed-in account. With no running
 * session, or none signed in, nothing is queued (null).
 */
class UiNotifier {
    fun enqueue(item: HistoryItem, source: Any?, contact: Contact?, listener: Any?): BaseEntry? =
        kotlin.reflect.d0_2.h?.activeSession2?.enqueue(item, source, contact, listener)
}
