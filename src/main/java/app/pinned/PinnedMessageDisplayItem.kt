package app.pinned

import app.history3.MessageItem

/**
 * Both flags are fixed when the item is built, from historyItem.type.
 */
data class PinnedMessageDisplayItem(
    val uumid: String,
    val title: String?,
    val description: String?,
    val historyItem: MessageItem
) {
    val isTypeEight: Boolean = historyItem.getType() == 8
    val isTypeFiveTwelve: Boolean = historyItem.getType() == 512

    /** The pin's id and message, under the names that the pin selection uses. */
    val id: String get() = uumid
    val message: MessageItem get() = historyItem
}
