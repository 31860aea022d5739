package channels

/** The profile of a pending channel or contact request; the class lives in app.chat. */
typealias ChannelSessionInfo = app.chat.ProfileInfo
