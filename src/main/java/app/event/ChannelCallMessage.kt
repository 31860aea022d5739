/*
 * Event with id 190 pairing a CallChannel sender with a Call receiver as a ChannelHolder.
 */
package app.event

import app.calls2.CallChannel
import app.calls2.Call
import app.chat.ChannelHolder

internal class ChannelCallMessage(
    override val sender: CallChannel,
    override val receiver: Call
) : Event(190), ChannelHolder
