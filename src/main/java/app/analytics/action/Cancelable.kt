package app.analytics.action

/**
 * The trial request is idle.
 */
object Cancelable : ConnectionEvent
