package app.messages2

import app.channel.ChatItem

/**
 * Plain value holder. Only text and tags may be null.
 */
class ContactRecord(
    val start: Long,
    val end: Long,
    val contact: ChatItem,
    val text: String?,
    val tags: String?) {
}
