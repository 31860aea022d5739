/*
 * Declares callbacks for a received list of channels, with optional sender and code, and for
 * creating, joining or leaving a channel by name.
 */
package app.channels2

interface ChannelEvents {
    fun onChannelsReceived(channels: Array<ChannelInfo>, fromUser: String?, code: String?)
    fun createChannel(name: String, code: String)
    fun joinChannel(name: String, code: String)
    fun leaveChannel(name: String)
}
