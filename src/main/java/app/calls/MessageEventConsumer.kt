package app.calls

/**
 * Consumes message events.
 */
interface MessageEventConsumer
