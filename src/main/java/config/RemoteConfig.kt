package config

/** The remote config (see app.dispatch2.FirebaseConfig) under the name the history items use. */
typealias RemoteConfig = app.dispatch2.FirebaseConfig
