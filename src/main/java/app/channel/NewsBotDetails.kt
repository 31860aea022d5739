package app.channel

/** The details of the news bot contact are its profile. */
typealias NewsBotDetails = NewsBotProfile
