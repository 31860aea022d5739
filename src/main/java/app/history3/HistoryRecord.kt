package app.history3

/**
 * The history entry of a received message, which the message keeps while it is played or saved.
 */
interface HistoryRecord : MessageItem
