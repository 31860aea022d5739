package app.analytics.action

/**
 * The trial request found no connection.
 */
object NoInternetEvent : ConnectionEvent
