package app.history5

/**
 * The token of a chat session that a posted history task belongs to; the task acts only while its
 * session is still the same one.
 */
interface ChatHandle
