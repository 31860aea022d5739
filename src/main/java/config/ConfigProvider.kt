package config

/** The remote config source that the services read their server-side switches from. */
typealias ConfigProvider = app.dispatch2.ConfigHub
