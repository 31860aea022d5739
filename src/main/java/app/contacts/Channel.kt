package app.contacts

/** Channel contacts are app.channel.Channel. */
typealias Channel = app.channel.Channel
