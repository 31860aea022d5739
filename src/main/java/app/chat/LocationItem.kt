/*
 * Chat item with an open flag, Group2 info, timestamp and close operation.
 */
package app.chat

import app.contacts.Group2

interface LocationItem : ChatItem {
    val isOpen: Boolean
    val info: Group2
    val timestamp: Long
    fun close()
}
