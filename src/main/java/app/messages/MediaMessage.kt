package app.messages

import app.contacts.Contact

/**
 * A message that carries media: a file or a link, with what a player or viewer needs to show it.
 */
interface MediaMessage {
    fun getFileName(): String?
    fun getSize(): Long
    fun getUrl(): String?
    fun getUrls(): Array<String>?
    fun getContentType(): String?
    fun getSource(): String?
    fun getCaption(): String?
    fun getSender(): Contact?
    fun isPlayable(): Boolean
    fun getDisplayMode(): Int
}
