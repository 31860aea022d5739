package app.session

/** A channel's session (see app.chat.ChannelSession), as the sign-in task names it. */
typealias ChannelSession = app.chat.ChannelSession
