package events

/** The event about an account or ad-hoc group (see app.event.AccountEvent), as the screen handler names it. */
typealias AccountEvent = app.event.AccountEvent
