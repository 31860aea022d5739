package config

/** The remote config (see app.dispatch2.FirebaseConfig) under the name the debug menu uses. */
typealias ZelloConfig = app.dispatch2.FirebaseConfig
