package app.location2

/**
 * A location failure (see LocationError), under the name that the trackers use.
 */
typealias LocationFailure = LocationError
