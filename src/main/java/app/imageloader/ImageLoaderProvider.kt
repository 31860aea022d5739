package app.imageloader

import app.inject.Provider2

/**
 * A provider of the Bluetooth SDK connection, whose instance the caller checks for the listener
 * type that it needs.
 */
typealias ImageLoaderProvider = Provider2<*>
