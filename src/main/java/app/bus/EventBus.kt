package app.bus

/**
 * The PTT event bus of a session.
 */
interface EventBus
