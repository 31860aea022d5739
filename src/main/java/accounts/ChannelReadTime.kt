package accounts

/**
 * When a channel of an account was last read.
 */
data class ChannelReadTime(@JvmField val channelName: String, @JvmField val time: Long)
