package app.config

/** Observers of a setting are the configuration store's entry observers. */
typealias ConfigObserver = app.dispatch2.EntryObserver
