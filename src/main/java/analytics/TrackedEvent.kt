/*
 * TrackedEvent is WrappedEvent, the type that Event in this package also names.
 */
package analytics

typealias TrackedEvent = app.analytics.WrappedEvent
