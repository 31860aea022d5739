package time

/** The app's clock, whose now() is corrected by the server's offset. */
typealias TimeProvider = app.clock.Clock
