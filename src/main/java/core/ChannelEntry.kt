package core

/** A channel, as channel events hold it (see app.channel.Channel). */
typealias ChannelEntry = app.channel.Channel
