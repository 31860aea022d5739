/*
 * Holds a ChatItem with start and end longs, optional text and tags.
 */
package app.messages2

import app.channel.ChatItem

class ContactRecord(
    @JvmField val start: Long,
    @JvmField val end: Long,
    @JvmField val contact: ChatItem,
    @JvmField val text: String?,
    @JvmField val tags: String?) {
}
