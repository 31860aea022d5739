/*
 * Chat item with optional text and bytes, a ready flag and a ChatMessage.
 */
package app.chat

import app.contacts.ChatMessage

interface MessageItem : ChatItem {
    val text: String?
    val isReady: Boolean
    val data: ByteArray?
    val item: ChatMessage
}
