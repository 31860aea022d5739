package app.core

/**
 * The device's location provider (see app.location2.LocationProvider), under the name that the
 * dispatch runnables use.
 */
typealias LocationProvider = app.location2.LocationProvider
