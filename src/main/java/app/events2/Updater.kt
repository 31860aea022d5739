package app.events2

/** The remote config holder whose fetch completion the callback router reports. */
typealias Updater = app.dispatch2.FirebaseFlags
