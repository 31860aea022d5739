package app.plugin

/**
 * The queue of outgoing messages that a client context exposes to its plug-ins.
 */
interface MessageQueue
