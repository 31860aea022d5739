package session

/** The signed-in client session (see app.session.ChatSession), under the name that the work tasks use. */
typealias ChatSession = app.session.ChatSession
