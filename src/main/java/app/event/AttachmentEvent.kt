package app.event

import app.history3.MessageItem

/**
 * Id 44: an attachment of a history item was loaded: its bytes, whether they are the full image
 * (not the thumbnail), and its path. The talk page reads it as the item's change.
 */
class AttachmentEvent(
    @JvmField val file: MessageItem?,
    @JvmField val data: ByteArray?,
    @JvmField val full: Boolean,
    @JvmField val path: String?
) : clientevents.HistoryItemEvent(file as? com.seldezo.client.history.HistoryItemImpl, false)
