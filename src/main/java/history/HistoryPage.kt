package history

import contacts.Contact

/**
 * One page of a contact's history as the history list receives it: the contact (null when none is
 * selected), the page's state, and a number that rises with every page, so that a new page always
 * differs from the last one.
 */
data class HistoryPage(
    val contact: Contact?,
    val state: HistoryPageState,
    val index: Int,
)
