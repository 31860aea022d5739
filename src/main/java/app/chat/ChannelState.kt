/*
 * Chat item that links a CallChannel sender to a Call receiver.
 */
package app.chat

import app.calls2.Call
import app.calls2.CallChannel

interface ChannelState : ChatItem {
    val sender: CallChannel
    val receiver: Call
}
