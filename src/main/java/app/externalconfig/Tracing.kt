package app.externalconfig

/** The type of an exported value: it tells how its stored strings are read back. */
typealias Tracing = config.ValueType
