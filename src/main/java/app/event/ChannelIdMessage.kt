package app.event

import app.contacts.Group
import app.chat.MediaItem

/**
 * Id 152; info returns channel, and note returns channelId, which may be null.
 */
internal class ChannelIdMessage(
    private val channel: Group,
    private val channelId: String?,
    override val isSent: Boolean
) : Event(152), MediaItem {
    override val info get() = channel
    override val note get() = channelId
}
