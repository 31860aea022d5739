package util

/** The app's string helpers, under the name that the application class uses. */
typealias Strings = app.clock.Strings
