package utils

/** The device clock as the view models read it. */
typealias TimeProvider = app.clock.TimeSource
