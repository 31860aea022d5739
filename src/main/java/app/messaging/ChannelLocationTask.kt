package app.messaging

/** Stores and sends a location to a channel: see ChannelSendTask. */
typealias ChannelLocationTask = ChannelSendTask
