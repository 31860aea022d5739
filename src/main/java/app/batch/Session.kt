package app.batch

/**
 * The session that batched requests are sent in: the playback session.
 */
typealias Session = app.playback.Session
