package app.analytics

import app.contacts.Contact
import app.history3.MessageItem

/**
 * Pin actions on a message in a contact's history. The admin flag says whether the user acting is
 * an admin.
 */
interface MessagePinListener {
    fun onPinMessage(item: MessageItem, from: Contact, admin: Boolean)
    fun onPinRemoved(item: MessageItem, from: Contact, admin: Boolean, pinDuration: Long, replaced: Boolean)
    fun onPinCancelled(item: MessageItem, from: Contact, admin: Boolean)
    fun onPinnedMessageSelected(
        item: MessageItem,
        from: Contact,
        pinnerUserId: String?,
        pinIndex: Int,
        totalPins: Int
    )
    fun onMessagePinned(item: MessageItem, from: Contact, admin: Boolean, replaced: Boolean)

    /** A pin was shown in the pinned-message bar, as [onPinnedMessageSelected] reports it. */
    fun onPinnedMessageShown(item: MessageItem, from: Contact, pinnerUserId: String?, pinIndex: Int, totalPins: Int) =
        onPinnedMessageSelected(item, from, pinnerUserId, pinIndex, totalPins)
    fun onPinServerFailed(item: MessageItem, from: Contact, admin: Boolean)
    /**
     * Takes a raw uid and item type instead of a MessageItem. Both may be null.
     */
    fun onViewPinned(
        uid: String?,
        itemType: Int?,
        pinnerUserId: String?,
        from: Contact,
        pinExists: Boolean
    )
    fun onRemovePin(item: MessageItem, from: Contact, admin: Boolean)

    /** A pinned message was opened from its row in the history, as [onViewPinned] reports it. */
    fun openPinned(uid: String?, itemType: Int?, pinnerUserId: String?, from: Contact, pinExists: Boolean) =
        onViewPinned(uid, itemType, pinnerUserId, from, pinExists)
}
