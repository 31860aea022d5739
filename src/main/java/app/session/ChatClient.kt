package app.session

/** The running client service under the name that its tasks use. */
typealias ChatClient = ChatSession
