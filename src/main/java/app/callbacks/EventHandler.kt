package app.callbacks

/**
 * Handles app events.
 */
interface EventHandler
