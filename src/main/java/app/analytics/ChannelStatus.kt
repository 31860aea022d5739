package app.analytics

/**
 * Why a channel could not take a message, as analytics reports it.
 */
enum class ChannelStatus(val value: String) {
    ChannelInUse("channel_in_use"),
    ChannelOffline("channel_offline")
}
