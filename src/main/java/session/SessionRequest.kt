package session

/** A request that the session sends to the server and repeats until it is stopped or finished (see app.session.AbstractConnectionLoop), under the name that the work tasks use. */
typealias SessionRequest = app.session.AbstractConnectionLoop
