package contacts

/** See app.contacts.DefaultContactTracker. */
typealias DefaultContactTracker = app.contacts.DefaultContactTracker
