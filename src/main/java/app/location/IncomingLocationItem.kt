package app.location

/**
 * The stored history item of a received location (app.history5.LocationHistoryItem, built from the
 * location message), under the name that the location handler uses.
 */
typealias IncomingLocationItem = app.history5.LocationHistoryItem
