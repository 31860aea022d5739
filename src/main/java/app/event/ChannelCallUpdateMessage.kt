/*
 * Event with id 192 pairing a CallChannel sender with a Call receiver as a ChannelMember.
 */
package app.event

import app.calls2.CallChannel
import app.calls2.Call
import app.chat.ChannelMember

internal class ChannelCallUpdateMessage(
    override val sender: CallChannel,
    override val receiver: Call
) : Event(192), ChannelMember
