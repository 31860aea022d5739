package app.calls

/**
 * The session of an active contact call.
 */
interface ContactSession
