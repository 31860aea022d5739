package app.analytics.action

/**
 * What a trial request reports while it runs.
 */
interface ConnectionEvent
