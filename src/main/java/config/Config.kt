package config

/** The app config that the application loads at start (see app.dispatch2.ConfigStore). */
typealias Config = app.dispatch2.ConfigStore
