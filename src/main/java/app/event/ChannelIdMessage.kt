/*
 * Event with id 152 exposing a Group2 as info and a nullable channel id as note, plus a sent flag.
 */
package app.event

import app.contacts.Group2
import app.chat.MediaItem

internal class ChannelIdMessage(
    private val channel: Group2,
    private val channelId: String?,
    override val isSent: Boolean
) : Event(152), MediaItem {
    override val info get() = channel
    override val note get() = channelId
}
