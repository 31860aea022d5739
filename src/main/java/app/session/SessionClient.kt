package app.session

/** The running client service under the name that the sign-in tasks use. */
typealias SessionClient = ChatSession
