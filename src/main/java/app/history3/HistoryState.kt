package app.history3

import app.contacts.Contact

/**
 * The history shown for a contact: the page loaded for it, and a number that rises with every
 * state, so that a new state always differs from the last one.
 */
data class HistoryState(
    val contact: Contact?,
    val page: ContactSummary?,
    val pendingHistoryId: Int
)
