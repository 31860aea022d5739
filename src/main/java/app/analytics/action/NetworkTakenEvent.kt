package app.analytics.action

/**
 * The network that the trial asked for is taken.
 */
object NetworkTakenEvent : ConnectionEvent
