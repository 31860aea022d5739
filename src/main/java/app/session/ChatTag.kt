package app.session

/** The history loader of a chat session, as the tasks that check it against the session's active one name it. */
typealias ChatTag = HistoryLoader
