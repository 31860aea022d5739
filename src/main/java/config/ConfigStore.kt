package config

/** The app's settings store (see app.dispatch2.ConfigStore). */
typealias ConfigStore = app.dispatch2.ConfigStore
