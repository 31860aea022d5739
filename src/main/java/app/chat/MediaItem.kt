/*
 * Chat item with Group2 info, an optional note and a sent flag.
 */
package app.chat

import app.contacts.Group2

interface MediaItem : ChatItem {
    val info: Group2
    val note: String?
    val isSent: Boolean
}
