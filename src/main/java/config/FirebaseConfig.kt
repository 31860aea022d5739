package config

/** The remote config (see app.dispatch2.FirebaseConfig). */
typealias FirebaseConfig = app.dispatch2.FirebaseConfig
