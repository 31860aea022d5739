package app.session

/**
 * The session's messenger under the name that the voice stream callbacks use: it posts the
 * session's events on its event bus.
 */
typealias SessionManager = app.messaging.SessionMessenger
