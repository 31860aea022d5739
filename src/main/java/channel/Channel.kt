package channel

/** A channel contact; the class lives in app.channel. */
typealias Channel = app.channel.Channel
