package dispatch

/** The remote configuration (see app.dispatch2.FirebaseConfig), as the list items name it. */
typealias FirebaseConfig = app.dispatch2.FirebaseConfig
