/*
 * Event with id 189 pairing a CallChannel sender with a Call receiver as a ChannelState.
 */
package app.event

import app.calls2.CallChannel
import app.calls2.Call
import app.chat.ChannelState

internal class ChannelCallStartMessage(
    override val sender: CallChannel,
    override val receiver: Call
) : Event(189), ChannelState
