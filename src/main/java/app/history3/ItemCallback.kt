package app.history3

/**
 * Registered and removed through MessageStore.addCallback and removeCallback.
 */
interface ItemCallback
{
    /** invoked with the modified item */
    fun onItem(item: MessageItem)
}
