/*
 * Event with id 191 pairing a CallChannel sender with a Call receiver as a ChannelRoute.
 */
package app.event

import app.calls2.CallChannel
import app.calls2.Call
import app.chat.ChannelRoute

internal class ChannelCallEndMessage(
    override val sender: CallChannel,
    override val receiver: Call
) : Event(191), ChannelRoute
