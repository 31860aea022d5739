package core

/** The app config (see app.dispatch2.ConfigStore). */
typealias Config = app.dispatch2.ConfigStore
