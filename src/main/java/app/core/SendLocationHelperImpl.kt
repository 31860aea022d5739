package app.core

/**
 * What sends a contact's location while it is tracked (see LocationTracker), under the name that
 * the application's bindings use.
 */
typealias SendLocationHelperImpl = LocationTracker
