package app.messages

import app.net.Worker2

/**
 * The network command that asks for a channel's state.
 */
interface ChannelRequest : Worker2
