package app.chat

import app.contacts.ChatMessage

/** An image message arrived or was loaded: its message, thumbnail, caption and decryption. */
interface ImageEvent : ChatItem {
    fun getItem(): ChatMessage
    fun getThumbnail(): ByteArray?
    fun isDecrypted(): Boolean
    fun getText(): String?
}
