package app.session

/** The channel auto-disconnect timers, under the name that the timer callback uses. */
typealias AutoDisconnector = ChannelDisconnectManager
