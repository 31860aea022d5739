package events

/** An event that the application's handler delivers to the screens (see Event): its type code tells what happened. */
typealias UiEvent = Event
