package events

/** Told when a view in a list scrolls into sight. */
typealias VisibilityEvents = viewevents.VisibilityEvents
