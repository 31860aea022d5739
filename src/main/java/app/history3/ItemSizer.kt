package app.history3

/**
 * Passed as the counter to MessageStore.loadMessages, where it may be null.
 */
interface ItemSizer
{
    /** Returns the count for an item */
    fun measureItem(item: MessageItem):Int
}
