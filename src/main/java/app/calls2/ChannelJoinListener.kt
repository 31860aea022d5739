/*
 * A single callback, given the channel once it has been joined.
 */
package app.calls2

interface ChannelJoinListener {

    fun onChannelJoined(channel: CallChannel)
}
