package app.history3

/**
 * One page of a contact's history as the message store loads it: the position in items of the
 * message that the load looked for (-1 when none), the messages of the page, and whether older
 * ones remain.
 */
data class MessagePage(
    val position: Int,
    val items: List<MessageItem>,
    val hasMore: Boolean
)
