package app.channel2

import app.calls2.CallChannel

/**
 * Receives channel updates; a reset carries no channel to act on.
 */
interface ChannelListener {
    fun onChannelUpdated(channel: CallChannel)
    fun onChannelReset()
}
